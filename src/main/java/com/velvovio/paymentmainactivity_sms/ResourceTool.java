/*
 * Static helpers that look up resources by name in the running app's package and produce
 * hex-encoded message digests.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceTool {

	// SHA加密算法
	public static final String KEY_SHA = "SHA-256";

	/**
	 * getIdentifier returns 0 when no resource has that name and type. A later getString or
	 * setText given 0 throws Resources.NotFoundException.
	 */
	protected static int GetResourceId(Context context, String name,
			String defType) {
		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(name, defType,
				packageName);
		return resId;
	}

	/**
	 * Hashes the UTF-8 bytes of input with SHA-1, which the name SHA selects, into 20 bytes. It
	 * writes two lowercase hex digits per byte, high nibble first, for 40 characters; byte 0x3A
	 * becomes 3a. The & 0x0F masks stop negative bytes from sign-extending into wrong digits.
	 */
	public static String sha1(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {        
        // Create SHA Hash
        MessageDigest digest = MessageDigest.getInstance("SHA");
        digest.update(input.getBytes("utf8"));
        byte messageDigest[] = digest.digest();
        
        // Create Hex String
        StringBuilder hexString = new StringBuilder(messageDigest.length << 1);   
        for (int i = 0; i < messageDigest.length; i++) {
            hexString.append(Character.forDigit((messageDigest[i] >> 4) & 0x0F, 16));
            hexString.append(Character.forDigit(messageDigest[i] & 0x0F, 16));
        }
        return hexString.toString();
    }
	/**
	 * SHA-256摘要，结果为十六进制字符串
	 * 
	 * @param data
	 *            加密数据(原文)
	 * @return 加密后数据
	 * @throws NoSuchAlgorithmException
	 */

	public static String encryptSHA(byte[] data) throws NoSuchAlgorithmException {
		// SHA-256 produces 32 bytes, so the hex result is 64 characters.
		MessageDigest sha = MessageDigest.getInstance(KEY_SHA);
		sha.update(data);
		String keyStr = bytes2Hex(sha.digest());
		return keyStr;
	}

	/**
	 * Byte转换为Hex String
	 * 
	 * @param bts
	 * @return String
	 */
	public static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// & 0xFF turns a negative byte such as -1 into 255, written ff. A single digit such as
			// 5 gets a leading 0, so each byte takes exactly two characters.
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}

}
