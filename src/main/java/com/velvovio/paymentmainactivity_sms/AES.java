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
		IvParameterSpec zeroIv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] encrypted = cipher.doFinal((cleartext.getBytes("GBK")));

		return B64.encode(encrypted) ;

	}

	protected static String decrypt(String seed,String ecy)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] rawKey = B64.decode(ecy);

		IvParameterSpec zeroIv = new IvParameterSpec("0102030405060708".getBytes());

		SecretKeySpec key = new SecretKeySpec(seed.getBytes(), "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] result1 = cipher.doFinal(rawKey);
		
		return (new String(result1, "GBK"));

	}
	
	protected static String encryptData(String aseKey ,String data) throws UnsupportedEncodingException,
	InvalidKeyException, NoSuchAlgorithmException,
	BadPaddingException, IllegalBlockSizeException,
	NoSuchPaddingException {
		if(aseKey==null){
			System.out.print("Key为空null");
			return null;
		}
		if(aseKey.length()!=16){
			System.out.print("Key长度不是16位");
			return null;
		}
		//16位
		byte[] raw = aseKey.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(data.getBytes());
		String byResult = bytesToHex(encrypted);
		return byResult.toLowerCase();
}
   private static String bytesToHex(byte[] data)
{
         String zero = "";
         for(int i=0; i<data.length; i++) {
                 String num = Integer.toHexString(data[i] & 0xff);
                 if(num.length() == 1) zero += "0" + num;
                 else zero += num;
         }
         return zero.toUpperCase();
}
	
	
}
