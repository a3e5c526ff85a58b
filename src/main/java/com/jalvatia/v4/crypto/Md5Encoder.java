/*
 * Hashes the bytes with MD5 and Base64-encodes the 16-byte digest without line breaks, giving 24
 * characters; null data is hashed as an empty array.
 */
package com.jalvatia.v4.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据的MD5摘要的Base64写法 (HTTP Content-MD5 头的格式).
 */
public class Md5Encoder {

	public static String encode(byte[] data) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return Base64.encodeToString(md5.digest(data == null ? new byte[0] : data), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
