package com.zalnera.android.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The keyed text codec of the push payloads, the log upload queries and the cached unicom
 * descriptions: the UTF-8 bytes XOR-ed with the key's bytes, in URL-safe Base64.
 */
public class PushPayloadCodec {

	public static String encrypt(String plain, String key) throws UnsupportedEncodingException {
		byte[] data = xor(plain.getBytes("UTF-8"), key.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}

	public static String decrypt(String encoded, String key) throws UnsupportedEncodingException {
		byte[] data = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
		return new String(xor(data, key.getBytes("UTF-8")), "UTF-8");
	}

	private static byte[] xor(byte[] data, byte[] key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}
}
