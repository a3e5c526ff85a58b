/*
 * Rewrites a URL so its query string is encoded with a fixed key, and checks URLs by fetching them
 * and expecting the body ok.
 */
package com.jalvatia.v4.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class UrlSigner {

	public static Boolean checkSignedUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		url += com.jalvatia.v4.api.ApiUrls.platformParam;
		final String items[] = url.split("\\?");
		// Only the part between the first and second '?' is kept; if the combined URL has no '?',
		// this index throws here.
		final String params = items[1];
		final String encryptedParam = xorWithKey(params);

		url = items[0] + "?" + encryptedParam;

		if ("ok".equalsIgnoreCase(HttpUtil.get(url, ""))) {
			return true;
		} else {
			return false;
		}
	}

	public static Boolean checkUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// An empty or failed request gives null, which compares as false.
		if ("ok".equalsIgnoreCase(HttpUtil.get(url, ""))) {
			return true;
		} else {
			return false;
		}

	}

	public static String signUrl(String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return "";
			}
			url += com.jalvatia.v4.api.ApiUrls.platformParam;
			final String items[] = url.split("\\?");
			final String params = items[1];
			final String encryptedParam = xorWithKey(params);

			url = items[0] + "?" + encryptedParam;
			return url;
		} catch (Exception e) {
			return "";
		}
	}

	// 按字节叠加密钥后做Base64编码
	private static String xorWithKey(String org) {
		final String KEY = "YOUR_SIGN_KEY";
		final int keyLen = KEY.length();
		byte[] tar = null;
		try {
			tar = org.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			Logger.error(e.toString());
		}
		byte out[] = new byte[tar.length];
		for (int i = 0; i < tar.length; i++) {
			final int k = i % keyLen;
			final int ki = (byte) KEY.charAt(k);
			final int c = tar[i];
			// Adds the key byte to the input byte with 8-bit wraparound, cycling the key: 200 plus
			// 100 gives 300, stored as 44.
			out[i] = (byte) ((byte) ki + (byte) c);
		}

		final String sign = new String(Base64Encoder.encode(out));
		return sign;
	}
}
