/*
 * Stores and reads string values in the app-private SharedPreferences file named data, passing
 * each value through the AES helper with the PASSKEY constant. It also creates random 32-character
 * ids. Values written by setShareData are meant to be read back through getShareData, which
 * reverses the encryption with the same key.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.UUID;

public class DataTool {
	protected static final String PASSKEY = "AES_KEY_16_CHARS";

	protected static String getUUID(){
		UUID uuid = UUID.randomUUID(); 
	    String uuidStr = uuid.toString();
	      
	    // Cuts the four hyphens out of the 36-character 8-4-4-4-12 UUID text, leaving 32 hex
	    // digits.
	    uuidStr = uuidStr.substring(0, 8)+uuidStr.substring(9,13)+  
	    uuidStr.substring(14, 18)+uuidStr.substring(19, 23)+  
	    uuidStr.substring(24);
	      
		return uuidStr;
	}
	
	protected static void setShareData(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		Editor et = sp.edit();
		String passAfterEncode = "";
		// If this check fails or encryption throws, the key is still written, but it holds an
		// empty string.
		if(value!=null&&value!=""){
			try {
				passAfterEncode = AES.encrypt(PASSKEY, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		et.putString(key, passAfterEncode);
		// commit writes synchronously, and its success result is not checked.
		et.commit();
	}

	protected static String getShareData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		String pass = sp.getString(key, "");
		String decodePass = "";
		// A missing key reads as the empty default. Both that case and a failed decryption return
		// an empty string.
		if(pass != ""){
			try {
				decodePass = AES.decrypt(PASSKEY, pass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return decodePass;
	}
}
