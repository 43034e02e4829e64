/*
 * Encrypts and decrypts strings with AES. encrypt and decrypt are inverse CBC operations that
 * share a seed-derived key and the same IV literal, with GBK text and B64 output. encryptData is a
 * separate path whose lowercase hex output decrypt cannot read.
 */
package com.velvovio.paymentmainactivity_sms;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AES {
	
	
	private AES(){};
	
	protected static String encrypt(String seed, String cleartext)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// decrypt builds its IV from the same literal, and the two must match or decryption fails.
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		// seed.getBytes() uses the default charset and must give 16, 24 or 32 bytes, or init
		// throws InvalidKeyException.
		SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] encrypted = cipher.doFinal((cleartext.getBytes("GBK")));

		return B64.encode(encrypted) ;

	}

	protected static String decrypt(String seed,String ecy)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] encrypted = B64.decode(ecy);

		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());

		SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		byte[] decrypted = cipher.doFinal(encrypted);
		
		return (new String(decrypted, "GBK"));

	}
	
	protected static String encryptData(String aesKey ,String data) throws UnsupportedEncodingException,
	InvalidKeyException, NoSuchAlgorithmException,
	BadPaddingException, IllegalBlockSizeException,
	NoSuchPaddingException {
		// A bad key prints a message and returns null instead of throwing, so callers must check
		// for null.
		if(aesKey==null){
			System.out.print("Key为空null");
			return null;
		}
		if(aesKey.length()!=16){
			System.out.print("Key长度不是16位");
			return null;
		}
		//16位
		byte[] raw = aesKey.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// Plain "AES" leaves mode and padding to the provider and passes no IV, unlike encrypt.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(data.getBytes());
		// bytesToHex returns uppercase, so this lowercases it; for example, bytes {0x0A, 0xFB}
		// give "0afb".
		String hex = bytesToHex(encrypted);
		return hex.toLowerCase();
}
   private static String bytesToHex(byte[] data)
{
         String hex = "";
         for(int i=0; i<data.length; i++) {
                 // & 0xff maps a negative byte such as -5 to 251 ("fb"), and single digits get a
                 // leading zero so each byte is always two characters.
                 String num = Integer.toHexString(data[i] & 0xff);
                 if(num.length() == 1) hex += "0" + num;
                 else hex += num;
         }
         return hex.toUpperCase();
}
	
	
}
