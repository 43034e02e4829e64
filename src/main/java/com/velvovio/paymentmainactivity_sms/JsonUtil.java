package com.velvovio.paymentmainactivity_sms;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Returns null if the text is not a JSON array. It stops at the first element that is not a
	 * JSON object and returns the elements before it.
	 */
	public static List getList(String json) {
		List lists = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			lists = new ArrayList();
			for(int i = 0; i < jsonArray.length(); i++) {
				lists.add(getMap(jsonArray.getJSONObject(i).toString()));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	/**
	 * Each value is the raw org.json value, so nested objects and arrays stay JSONObject or
	 * JSONArray. Returns null if the text is not a JSON object.
	 */
	protected static Map getMap(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			Iterator keyIter = jsonObj.keys();
			String key;
			Map keyValue = new HashMap();
			while(keyIter.hasNext()) {
				key = (String) keyIter.next();
				keyValue.put(key, jsonObj.get(key));
			}
			return keyValue;
		} catch(JSONException e) {
			Log.e("Json map error", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
}
