/*
 * Fetches the logged-in user's member info and stores its amount locally. requestSync builds
 * signed parameters and sends the request with a ProfileSyncCallback. The response comes back
 * through parseResponse, which parses it and then either shows the server's error as a toast or
 * saves the amount and calls onScoreUpdated. Subclasses override onScoreUpdated and onError to
 * react.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.ToastUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.memberinfo.MemberInfo;
import com.jalvatia.v4.memberparse.MemberInfoHandler;

import java.util.Map;

public class ProfileSyncManager {

	private final Context context;
	private volatile MemberInfo profile;

	public ProfileSyncManager(Context context) {
		this.context = context;
	}

	private Map<String, String> buildSignedParams(String username) {
		// The sign is the MD5 of the username with a fixed suffix; a null hash becomes an empty
		// sign.
		String sign = Md5Utils.md5(username + "&SIGN_SECRET_PLACEHOLDER");
		if (sign == null) sign = "";
		Map<String, String> params = MapUtils.newHashMap();
		params.put("username", username);
		params.put("sign", sign);
		return params;
	}

	final void parseResponse(String json) {
		try {
			// A parse failure, like a request failure, ends in onError.
			profile = new MemberInfoHandler(json).parseMemberInfo();
			applyResult();
		} catch (Exception e) {
			e.printStackTrace();
			onError(e);
		}
	}

	private void applyResult() {
		if (profile != null) {
			String error = profile.getError();
			if (error != null) {
				ToastUtils.showToast(context, error);
			} else {
				float amount = profile.getAmount();
				UserPrefs.setUserFloatValue(context, amount);
				onScoreUpdated(amount);
			}
		}
	}

	protected void onScoreUpdated(float amount) {
	}

	protected void onError(Throwable throwable) {
	}

	public boolean isLoggedIn() {
		return UserPrefs.isLoggedIn(context);
	}

	public void requestSync() {
		// No request is sent when the user isn't logged in or no username is stored.
		if (!isLoggedIn()) return;
		String username = UserPrefs.getUsername(context);
		if (username == null) return;
		Map<String, String> params = buildSignedParams(username);
		new MemberInfoFetcher().fetchMemberInfo(context, params, new ProfileSyncCallback(this));
	}

}
