package com.jalvatia.v4.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class UrlSigner {

	public static Boolean checkSignedUrl(String mUrl) {
		if (TextUtils.isEmpty(mUrl)) {
			return false;
		}
		mUrl += com.jalvatia.v4.api.ApiUrls.platformParam;
		final String items[] = mUrl.split("\\?");
		final String params = items[1];
		final String encryptedParam = xorWithKey(params);

		mUrl = items[0] + "?" + encryptedParam;

		if ("ok".equalsIgnoreCase(HttpUtil.get(mUrl, ""))) {
			return true;
		} else {
			return false;
		}
	}

	public static Boolean checkUrl(String mUrl) {
		if (TextUtils.isEmpty(mUrl)) {
			return false;
		}
		if ("ok".equalsIgnoreCase(HttpUtil.get(mUrl, ""))) {
			return true;
		} else {
			return false;
		}

	}

	public static String signUrl(String mUrl) {
		try {
			if (TextUtils.isEmpty(mUrl)) {
				return "";
			}
			mUrl += com.jalvatia.v4.api.ApiUrls.platformParam;
			final String items[] = mUrl.split("\\?");
			final String params = items[1];
			final String encryptedParam = xorWithKey(params);

			mUrl = items[0] + "?" + encryptedParam;
			return mUrl;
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
			out[i] = (byte) ((byte) ki + (byte) c);
		}

		final String sign = new String(Base64Encoder.encode(out));
		return sign;
	}
}
