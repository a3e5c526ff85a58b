/*
 * Background thread that completes a login from the user name and token in a LoginResult. It
 * queries the user profile and, on errorCode 0, stores the profile and login flags in UserPrefs.
 * It then loads VIP info and records analytics events, and finally reports the outcome and message
 * to the callback. A failed profile query clears stored login state, while a failed VIP lookup
 * leaves the login in place.
 */
package com.jalvatia.v4.net;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class LoginTask extends Thread {

	private final Context context;

	private final LoginResult loginResult;
	
	private final ResultCallback callback;

	/**
	 * Package-visible and reset to false at the start of run(); it becomes true only after a
	 * profile reply with errorCode 0 has been saved. It is not volatile, so another thread should
	 * join this one before reading it.
	 */
	boolean loggedIn;

	public LoginTask(LoginResult loginResult,ResultCallback callback,Context context) {
		this.loginResult = loginResult;
		this.context = context;
		this.callback = callback;
	}

	/**
	 * URL-decodes a value as UTF-8. Null or empty input is returned unchanged, and an
	 * UnsupportedEncodingException returns the raw value.
	 */
	private String decodeValue(String s) {
		String value = s;
		if (!TextUtils.isEmpty(value)) {
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return value;
	}

	/**
	 * The token and user name come from loginResult, not from the profile reply. thirdBindName is
	 * written only when non-null, so an earlier stored value otherwise survives. Nickname and
	 * avatar URL are URL-decoded first; level and score are stored as strings. Listeners are
	 * notified only after every preference is written.
	 */
	private void saveLoginState(UserProfileResult result) {
		if (result.profile.thirdBindName != null) {
			UserPrefs.setThirdBindName(context, result.profile.thirdBindName);
		}
		UserPrefs.setToken(context, loginResult.token);
		UserPrefs.setUsername(context, loginResult.userName);
		UserPrefs.setProvince(context, result.profile.province);
		UserPrefs.setCity(context, result.profile.city);
		UserPrefs.setBirthday(context, result.profile.birthday);
		UserPrefs.setPassportThirdpart(context, true);
		UserPrefs.setNickName(context, decodeValue(result.profile.nickName));
		UserPrefs.setGender(context, NumberUtil.parseInt(result.profile.gender));
		UserPrefs.setLoggedIn(context, true);
		UserPrefs.setLevel(context, result.profile.getLevel() + "");
		UserPrefs.setScore(context, result.profile.getScore() + "");
		UserPrefs.setAvatarUrl(context, decodeValue(result.profile.avatarUrl));
		LoginUtils.recordLoginSource(context, loginResult.userName);
		LoginUtils.notifyLoggedIn();
	}

	/**
	 * A null result is ignored. Otherwise isYearVip equal to "1" sets year-VIP to true, and any
	 * other value, including null, sets it to false.
	 */
	private void saveVipState(VipInfoResult result) {
		if (result != null) {
			UserPrefs.setLoggedIn(context, true);
			UserPrefs.setValidDate(context, result.validDate);
			UserPrefs.setYvip("1".equals(result.isYearVip), context);
			LoginUtils.applyAdSettings(context, result.privileges);
		}
	}

	@Override
	public void run() {
		super.run();

		// The user name and token from loginResult become the credentials of the profile query
		// and, later, of the VIP query.
		RequestParams params = new RequestParams(context);
		params.username = loginResult.userName;
		params.token = loginResult.token;
		UserProfileQueryHandler handler = new UserProfileQueryHandler(params);
		
		loggedIn = false;
		String msg = "";
		
		// Exceptions are swallowed, and loggedIn and msg keep whatever was already assigned. A
		// throw after saveLoginState therefore still reports success.
		try {
			UserProfileResult uResult = handler.execute();
			if (uResult != null) {
				// Only errorCode "0" counts as success; any other code clears stored login state.
				// A null reply changes neither the stored state nor msg.
				if ("0".equals(uResult.errorCode)) {
					saveLoginState(uResult);
					loggedIn = true;
					msg = URLDecoder.decode(uResult.message, "UTF-8");
				} else {
					msg = URLDecoder.decode(uResult.message, "UTF-8");
					LoginUtils.clearLoginState(context, null);
				}
			}
		}catch(Exception e){}
		
		// The VIP lookup runs only after a successful profile query.
		if (loggedIn) {
			VipInfoResult vipInfoResult = null;
			boolean loadVipFail = false;
			try {
				VipInfoHandler vipHandler = new VipInfoHandler(
						new VipInfoRequest(params.username));
				vipInfoResult = vipHandler.execute();
				saveVipState(vipInfoResult);
			} catch (Exception e) {
				loadVipFail = true;
			}
			// There are three outcomes here. An exception records get_vip_fail; a non-null result
			// records the VIP type; a null result stores isvip=0 and records Non_VIP.
			if (loadVipFail) { // 获取会员信息失败
				LoginUtils.recordUmengEvent(context, "login_user_type",
						"get_vip_fail");
			} else {
				if (vipInfoResult != null) { // Vip用户
					LoginUtils.recordVipType(context);
				} else { // 非Vip用户
					UserPrefs.setVip(context, "isvip=0");
					LoginUtils.recordUmengEvent(context, "login_user_type",
							"Non_VIP");
				}
			}
			// Both branches skip a null callback; the failure branch always passes false.
			if(callback != null){
				callback.onResult(loggedIn,msg);
			}
		}else{
			if(callback != null){
				callback.onResult(false,msg);
			}
		}
	}

}
