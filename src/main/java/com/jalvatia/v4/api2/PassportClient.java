package com.jalvatia.v4.api2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.net.LoginParams;
import com.jalvatia.v4.net.LoginRequest;
import com.jalvatia.v4.net.LoginResult;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.BannerItem;
import com.jalvatia.v4.stream.CodeLabel;
import com.jalvatia.v4.stream.PeInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The passport's user name and password sign-in, registration and captcha, and the reading of
 * the VIP state that sign-in stores (UserPrefs.getVip).
 */
public class PassportClient {
	private static final String PASSPORT = "https://api.passport.example/v3/";

	private static PassportClient instance;

	private final Context context;

	private PeInfo peInfo;

	private PassportClient(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized PassportClient getInstance(Context context) {
		if (instance == null) {
			instance = new PassportClient(context);
		}
		return instance;
	}

	/**
	 * The stored VIP state, "isvip=1&validdate=2027-01-01&yearvip=0", as an AdDetail: enabled
	 * while VIP, category the end date, clickable for a yearly VIP (as the user centre reads them).
	 * Null for an empty state.
	 */
	public static AdDetail parseUserInfo(Context context, String vip) {
		if (TextUtils.isEmpty(vip)) {
			return null;
		}
		AdDetail detail = new AdDetail();
		detail.enabled = "1".equals(valueOf(vip, "isvip"));
		detail.category = valueOf(vip, "validdate");
		detail.clickable = "1".equals(valueOf(vip, "yearvip"));
		return detail;
	}

	private static String valueOf(String query, String name) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query);
		if (!m.find()) {
			return null;
		}
		try {
			return URLDecoder.decode(m.group(1), "UTF-8");
		} catch (Exception e) {
			return m.group(1);
		}
	}

	/**
	 * Signs in; the result's duration is the passport's error code (0 success), imageUrl the
	 * password (kept when the user asked to), the rest as LoginRequest reads it. Null when the
	 * passport cannot be reached.
	 */
	public AdDetail login(String username, String password, String deviceId) {
		LoginParams params = new LoginParams(context);
		params.username = username;
		params.password = password;
		params.deviceId = deviceId;
		try {
			LoginResult result = new LoginRequest(params).execute();
			if (result == null || result.adDetail == null) {
				return null;
			}
			AdDetail detail = result.adDetail;
			if (TextUtils.isEmpty(detail.id)) {
				detail.id = username;
			}
			detail.imageUrl = password;
			detail.lastUpdate = System.currentTimeMillis();
			return detail;
		} catch (Exception e) {
			AppLog.error("passport login: " + e);
			return null;
		}
	}

	/**
	 * Registers a user name with a password. Code 0 is done, otherwise the passport's error code;
	 * 4 when the passport cannot be reached.
	 */
	public CodeLabel register(String username, String password, String deviceType) {
		CodeLabel label = new CodeLabel();
		try {
			String data = URLEncoder.encode(username, "UTF-8") + "&" + URLEncoder.encode(password, "UTF-8");
			int index = new Random().nextInt(10) + 1;
			String query = "infovalue=" + URLEncoder.encode(TripleDesCrypto.encrypt(data, index), "UTF-8")
					+ "&index=" + (index < 10 ? "0" + index : "" + index) + "&apptype="
					+ (deviceType == null ? "" : deviceType) + "&format=xml";
			String body = HttpUtils.postFormInBody(PASSPORT + "register/username_simple.do?" + query, null).getName();
			Matcher code = Pattern.compile("<errorCode>\\s*(-?\\d+)\\s*</errorCode>").matcher(body);
			label.setCode(code.find() ? Integer.parseInt(code.group(1)) : 3);
			Matcher message = Pattern.compile("<message>([^<]*)</message>").matcher(body);
			label.setLabel(message.find() ? message.group(1) : "");
		} catch (Exception e) {
			AppLog.error("passport register: " + e);
			label.setCode(4);
		}
		return label;
	}

	/**
	 * A new captcha image, with its key as the text; null when it cannot be loaded.
	 */
	public BannerItem getCaptcha() {
		HttpURLConnection conn = null;
		try {
			conn = HttpUtils.openConnection(new URL(PASSPORT + "captcha/get.do"));
			InputStream in = conn.getInputStream();
			BannerItem item = new BannerItem();
			item.setIcon(BitmapFactory.decodeStream(in));
			item.setText(conn.getHeaderField("captcha-key"));
			in.close();
			return item;
		} catch (Exception e) {
			AppLog.error("passport captcha: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void storePEInfo(PeInfo info) {
		this.peInfo = info;
	}

	/** Forgets what belongs to the user who signs out. */
	public void release() {
		peInfo = null;
	}
}
