/*
 * Provides static, blocking network helpers that never throw to callers and return "" on failure.
 * sendHttpEncodeMsg is the main path. It picks a server address, AES-encrypts and Base64-encodes
 * the JSON, posts it as a form body, then Base64-decodes and AES-decrypts the reply. getMsg and
 * getUnicomNum fetch plain text with an Apache HttpClient GET. httpGetShenZhouMsg checks a
 * response header and writes failure state into PaymentActivity statics. isWifiConnected only
 * reads connectivity state.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 访问服务器进行工具类
 * 
 * 
 */
public final class HttpUtil {
	// 中国联通现在接出号网址使用的网址
		protected static final String NETNUM_HTTP_URI = "http://203.0.113.10:8080/gpiServer/netNumber.jsp";
		// 取联通号的关键字信息
		protected static final String NETNUM_HTTP = "bcuarkFBSz5peMpjorrhzpOKF8RaO284KBuGJcDLt3edD.pK98nT8.9VmfWK3TXpCXuG4HyH67MaQHt3SXNl0w==";


	/**
	 * The private constructor blocks instantiation; every member is static.
	 */
	private HttpUtil() {

	}

	/**
	 * 发送给服务器的密文处理过程
	 * 
	 * @param obj
	 */
	protected static String sendHttpEncodeMsg(JSONObject obj) {
		// url starts as "", so if decryption throws and no property is set, new URL("") later
		// throws MalformedURLException and the caller gets "".
		String url = "";
		try {
			url = AES.decrypt("YOUR_URL_AES_KEY", "DojzxNnJSVu7HWRJeJ1G5WsksYoJmBWM8A0qdnnQoTiwkTIUxQ1P/cmDVrwFjbxX");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 设置了 linkpay.server.url 时使用该地址
		url = System.getProperty("linkpay.server.url", url);
		return sendEncryptedJson(url, obj);
	}

	private static String sendEncryptedJson(String url, JSONObject obj) {
		String jsonStr = obj.toString();
		String resultStr = "";
		try {
			// The cipher text's bytes are taken in the platform default charset, then
			// Base64-encoded, and "p=1003" is prepended with no separator.
			String cipherText = AES.encrypt("YOUR_MSG_AES_KEY", jsonStr);
			String str = B64.encode(cipherText.getBytes());
			resultStr = postAndDecrypt(url, "p=1003" + str);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Any encryption or encoding failure returns "" before any connection is opened.
			return "";
		}
		return resultStr;
	}

	private static String postAndDecrypt(String url, String body) {
		String result = "";
		HttpURLConnection connection = null;
		try {
			URL mUrl = new URL(url);
			connection = (HttpURLConnection) mUrl.openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			// The body is encoded as UTF-8 once, so the Content-length header matches the bytes
			// actually written.
			byte[] entity = body.getBytes("UTF-8");
			connection.setRequestProperty("Content-length", "" + entity.length);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Version", "1.0");
			connection.setRequestProperty("Charset", "UTF-8"); 
			connection.setRequestProperty("Connection", "Close");
			// Only connecting is limited to 4000 ms; no read timeout is set here.
			connection.setConnectTimeout(4000);
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(entity);
			outputStream.close();
			// Any status other than 200 skips reading the body and returns "".
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode){
				StringBuffer buffer = new StringBuffer();
				BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line = "";
				while ((line = in.readLine()) != null){
					// Lines are rejoined with "\n", including a trailing one, before Base64
					// decoding.
					buffer.append(line).append("\n");
				}
				in.close();
				String res = buffer.toString();
				try {
					byte[] bs = B64.decode(res);
					String cipherText = new String(bs);
					// If decoding or decryption fails, result stays "".
					result = AES.decrypt("YOUR_MSG_AES_KEY", cipherText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block releases the connection on both success and exception.
			if (connection != null){
				connection.disconnect();
			}
		}
		return result;
	}

	/**
	 * 返回获取到的内容
	 * 
	 * @param uri
	 * @return
	 */
	protected static String getMsg(String uri) {
		// Each call makes its own DefaultHttpClient with 4000 ms connect and socket timeouts. The
		// body is returned whatever the HTTP status, and any exception, including a missing
		// entity, gives "".
		String result = "";
		HttpGet httpRequest = new HttpGet(uri);
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 4000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 4000);
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			result = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Shutting down the per-call connection manager frees its connections, since the
			// client is never reused.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
    /**
     * Returns "200" only when the HTTP status is 200 and the szfResponseCode header parses to 200.
     * A missing or non-numeric header reads as the default 0 and becomes an error text containing
     * 0. A non-200 HTTP status returns "" and leaves PaymentActivity untouched.
     */
    protected static String httpGetShenZhouMsg(String shenzhouUrl)   
    {   

    	HttpURLConnection conn = null;
    	String szfResponseCode = "";
    	try {
			URL url = new URL(shenzhouUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Close");
			conn.setConnectTimeout(4000);
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK){
				try {
					//从服务器获取到的文件流
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					int responseCodeInt = conn.getHeaderFieldInt("szfResponseCode", 0);
					if (responseCodeInt == 200)
					{
						szfResponseCode = "200";
					}
					else
					{
						// The header's number is embedded in the text; for example, a header of
						// 302 yields a message containing 302.
						szfResponseCode = "充值错误，错误代码：" + responseCodeInt + "'，请联系客服人员!!";
						// Every error path sets the same three statics: paymentResult 1, errorstr
						// set to the message, and szoperationresult "1".
						PaymentActivity.paymentResult = 1;
						PaymentActivity.errorstr = szfResponseCode;
						PaymentActivity.szoperationresult = "1";
					}
				} catch (IOException e) {
					e.printStackTrace();
					szfResponseCode = "充值错误,请联系客服人员!";
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = szfResponseCode;
					PaymentActivity.szoperationresult = "1";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			szfResponseCode = "充值错误,请联系客服人员!";
			PaymentActivity.paymentResult = 1;
			PaymentActivity.errorstr = szfResponseCode;
			PaymentActivity.szoperationresult = "1";
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
        }
    	return szfResponseCode;
    } 
	
	/**
	 * Fetches the number text by a plain GET and returns "" when the request fails.
	 */
	protected static String getUnicomNum() {
		// 获取联通号码
		String defaultNum = HttpUtil.getMsg(NETNUM_HTTP_URI);
		// A reply containing "<html>" is treated as a page rather than a number and is discarded.
		if (defaultNum.contains("<html>")) {
			defaultNum = "";
		}
		// Carriage returns and line feeds are stripped anywhere in the text, so "abc\r\n" becomes
		// "abc".
		String unicomNum = defaultNum.replace("\r", "");
		unicomNum = unicomNum.replace("\n", "");
		return unicomNum;
	}

	/**
	 * wifi是否连接
	 * @param context
	 * @return
	 */
	protected static boolean isWifiConnected(Context context) {
		// A null context or absent Wi-Fi info returns false rather than throwing.
		if (context != null) {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo infoWifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (infoWifi != null) {
				return infoWifi.isConnected();
			}
		}
		return false;
	}
	
	
}
