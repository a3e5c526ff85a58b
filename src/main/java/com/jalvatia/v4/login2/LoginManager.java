/*
 * Performs a login by username and password and keeps the resulting account record for
 * LoginUtils.saveLoginResult, which reads it through getCurrentInfo. AppConfig.isExpassport
 * chooses between the server request in loginOnline and a DataFacade lookup, and both need a
 * device UUID. The online path also writes the token and profile fields into UserPrefs itself.
 */
package com.jalvatia.v4.login2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.net.LoginParams;
import com.jalvatia.v4.net.LoginRequest;
import com.jalvatia.v4.net.LoginResult;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.CodeLabel;

import java.net.URLDecoder;

public class LoginManager {
	public static final String TAG = LoginManager.class.getSimpleName();

	private Context context;
	private CodeLabel currentResult;
	/**
	 * Account record from the last login; a failed online attempt keeps the previous value, while
	 * a local lookup overwrites it, even with null.
	 */
	private AdDetail info;

	public LoginManager(Context context) {
		this.context = context;
	}

	public static void init() {
	}

	/**
	 * Returns the record's getDuration value on success, which callers treat as success when it is
	 * 0, or -1 when there is no device id or no record.
	 */
	public int login(String username, String password) {
		int result = -1;

		if (AppConfig.isExpassport(context)) {
			result = loginOnline(username, password);
		} else {
			String deviceId = LoginUtils.getUsername(context);
			if (deviceId != null) {
				info = DataFacade.getInstance(context).getLocalRecord(username,
						password, deviceId);
				if (info != null) {
					result = info.getDuration();
					UserPrefs.setPassportThirdpart(context, false);
				}
			}
		}
		return result;
	}

	public int loginLocal(String username, String password, String deviceType) {
		int result = -1;

		if (LoginUtils.getUsername(context) != null) {
			currentResult = DataFacade.getInstance(context).getLocalEntry(
					username, password, deviceType);
			if (currentResult != null) {
				result = currentResult.getCode();
			}
		}

		return result;
	}

	/**
	 * Returns "0" when logged out, "1" when the saved VIP data parses to a record with enabled
	 * false, and "2" otherwise, including data that does not parse.
	 */
	public static String getLoginState(Context context) {
		String loginState;

		if (!UserPrefs.isLoggedIn(context)) {
			loginState = "0";
		} else {
			AdDetail vip = PassportClient.parseUserInfo(context,
					UserPrefs.getVip(context));
			if (vip != null && !vip.enabled) {
				loginState = "1";
			} else {
				loginState = "2";
			}
		}
		return loginState;
	}

	AdDetail getCurrentInfo() {
		return info;
	}

	/**
	 * Returns 3 for result code 13, and -1 when there is no device id, when the request throws or
	 * returns nothing, or when any other code of 10 or more arrives.
	 */
	public int loginOnline(String username, String password) {
		int result = -1;

		LoginResult loginResult = null;

		String deviceId = LoginUtils.getUsername(context);
		if (deviceId != null) {
			LoginParams params = new LoginParams(context);
			params.deviceId = deviceId;
			params.username = username;
			params.password = password;

			try {
				loginResult = new LoginRequest(params).execute();
			} catch (Exception e) {
				Log.w(TAG, "Login request failed", e);
			}

			if (loginResult != null) {
				int resultValue = NumberUtil.parseInt(loginResult.resultCode);

				// A null code or one that parses below 10 counts as success, so "0" passes and
				// "13" does not.
				if (loginResult.resultCode == null || resultValue < 10) {
					info = loginResult.adDetail;
					info.setSize(SystemClock.elapsedRealtime());
					info.id = !TextUtils.isEmpty(info.id) ? info.id : username;
					result = info.getDuration();

					UserPrefs.setToken(context, loginResult.token);
					UserPrefs.setUsername(context, info.id);
					UserPrefs.setProvince(context, info.title);
					UserPrefs.setCity(context, info.subtitle);
					UserPrefs.setBirthday(context, info.appName);
					UserPrefs.setMailBound(context, "1".equals(loginResult.vipFlag));
					UserPrefs.setPhoneBound(context, "1".equals(loginResult.phoneFlag));
					UserPrefs.setPhone(context, loginResult.adDetail.source);
					UserPrefs.setEmail(context, loginResult.adDetail.extraInfo);
					try {
						// If decoding fails, the stored nickname is left unchanged.
						UserPrefs.setNickName(context, URLDecoder.decode(loginResult.adDetail.landingUrl, "UTF-8"));
					} catch (Exception e) {
					}

					UserPrefs.setPassportThirdpart(context, false);
				} else {
					if ("13".equals(loginResult.resultCode)) {
						result = 3;
					}
				}
			}
		}

		return result;
	}
}
