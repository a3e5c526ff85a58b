package com.jalvatia.v4.stats2;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.Base642;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.channel2.ChannelChecker;
import com.jalvatia.v4.login2.LoginUtils;

import java.io.UnsupportedEncodingException;

public class FirstOpenReporter {

	private static final String keyStr = "YOUR_ENCODE_KEY";

	/**
	 * Adds each key character, cut to a byte, to the UTF-8 bytes, with overflow wrapping. Then the
	 * result is Base64 encoded. The key cycles: with a 4-character key, byte 5 uses key character
	 * 1.
	 */
	private static String encodeParams(String source) {
		int keyLen = keyStr.length();
		byte[] srcBytes = null;
		try {
			srcBytes = source.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			DeviceReporter.logException(e);
		}
		byte[] sbtBytes = new byte[srcBytes.length];
		for (int i = 0; i < srcBytes.length; i++) {
			int k = i % keyLen;
			sbtBytes[i] = (byte) ((byte) keyStr.charAt(k) + srcBytes[i]);
		}
		return new String(Base642.encode(sbtBytes));
	}

	public static void sendFirstOpen(Context context) {

		// Nothing is sent unless the network check passes and at least one listed package is
		// installed.
		if (!NetworkUtil.isUnicomNetwork(context))
			return;

		String names = "com.ourpalmcjshandroid|com.mango.sanguo15|air.com.ifree|com.hummingbird.zhaoqin|com.king2|com.gamebox.king";
		String upInfo = AppInfo2.joinPackageNames(context.getPackageManager(),
				names.split("\\|"), "|");

		if (TextUtils.isEmpty(upInfo))
			return;

		DeviceReporter.logDebug("upInfo:" + upInfo);

		String ev = "GameApks";
		String appVersion = AppInfo2.getVersionName(context);

		if (ChannelChecker.isTargetChannel(context)) {
			appVersion = (appVersion == null) ? "" : appVersion;
			// Group "b" marks the version, so "1.2" becomes "1.2.a".
			appVersion += ".a";
		}

		String userTag = LoginUtils.getUsername(context);
		userTag = (userTag == null) ? "" : userTag;

		String bipParam = "app=ppstore&f=mobile&plt=aph&t=item&puid=%s&ver=%s&ev=%s&evf=%s&info=%s";
		bipParam = String.format(bipParam, userTag, appVersion, ev, ev, upInfo);

		HttpRequester requester = new HttpRequester();
		DeviceReporter.logDebug("sendBIP_FirstOpen:" + bipParam);
		// With the doubled "??", the query begins with "?" followed by the encoded parameters.
		requester.get("http://vas.example/jk/1.html??" + encodeParams(bipParam),
				new FirstLaunchCallback());

	}
}
