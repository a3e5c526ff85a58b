/*
 * Hashes strings as UTF-8, or raw byte arrays, with MD5 into 32 lowercase hex characters. It
 * returns null for empty input or when the charset or algorithm is unavailable; md5Half keeps
 * characters 8 to 23.
 */
package com.zalnera.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static String toHexByte(byte bt)
	{
		int b=bt;
		// Adds 0x80 back for negative bytes, so -1 becomes 255 ("ff"). The leading zero keeps two
		// digits, so 10 gives "0a".
		b=(b&0x7F)+(bt<0?0x80:0);
		String ret=(b<0x10?"0":"")+Integer.toHexString(b).toLowerCase();
		return ret;
	}
	
	/**
	 * 产生32个字符的MD5
	 * 
	 * @param s
	 * @return
	 */
	public static String md5(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}

        try {
			return md5Bytes(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return null;
		}
	}

	public static String md5Bytes(byte[] bytes) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			StringBuffer hexString = new StringBuffer();
			messageDigest.update(bytes);
			bytes = messageDigest.digest();

			for (int i = 0; i < bytes.length; i++)
				hexString.append(toHexByte(bytes[i]));

			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
	
	/**
	 * 提取MD5码中段（8~24）的16个字符
	 * @param s
	 * @return
	 */
	public static String md5Half(String s) {
		return md5(s).subSequence(8, 24).toString();
	}
}
