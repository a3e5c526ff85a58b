/*
 * Signs a Weibo user in to the passport service. The three values from the user's ThirdPartyUser
 * are URL-encoded, joined with '&', encrypted with a random offset and posted as a form. The JSON
 * reply is parsed by ResultParser. Only errorCode 0 together with a result counts as success, and
 * it goes to LoginCallback.onLoggedIn with the progress dialog still open. A failed call instead
 * closes the dialog and reports onError with the reply text.
 */
package com.jalvatia.v4.weibo;

import com.jalvatia.v4.login.ThirdPartyUser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.TripleDesCrypto;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.LoginResponse;
import com.jalvatia.v4.stream.LoginResult;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportLoginTask {

	private Context context;

	public PassportLoginTask(Context context) {
		this.context = context;
	}

	private Bundle buildBundle(WeiboUser user) {
		ThirdPartyUser params = user.toParams();
		return buildParams(params.openId, params.figureUrl, params.nickname);
	}

	public Bundle buildParams(String name, String thumb, String nickname) {
		Bundle params = new Bundle();
		try {
			// URLEncoder.encode throws on a null value, and any exception here returns the bundle
			// holding only the keys put before it.
			String value = String.format("%s&%s&%s", URLEncoder.encode(name, "UTF-8"), URLEncoder.encode(thumb, "UTF-8"), URLEncoder.encode(nickname, "UTF-8"));
			Random rand = new Random();
			// offset is 1 to 10, and the same number goes out as index padded to two digits: 3
			// becomes "03" and 10 stays "10".
			int offset = rand.nextInt(10) + 1;
			String result = TripleDesCrypto.encrypt(value, offset);
			String index = offset < 10 ? "0" + offset : "10";
			params.putString("infovalue", result);
			params.putString("index", index);
			params.putString("format", "json");
			params.putString("apptype", "sina");
			params.putString("version", AppHelper.getVersionName(context));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return params;
	}

	public void login(WeiboUser user, LoginCallback callback, ProgressDialog progress) {
		Bundle params = buildBundle(user);
		String text = HttpUtils.postFormInBody("https://api.passport.example/v3/register/thirdparty_simple.do?", params).getName();
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONObject json = new JSONObject(text);
				LoginResponse resp = ResultParser.parseResponse(json);
				int ec = resp.getErrorCode();
				LoginResult result = resp.getResult();
				// If callback is null, a successful reply falls through to the dialog dismissal
				// below and nothing is reported.
				if (ec == 0 && result != null) {
					if (callback != null) {
						callback.onLoggedIn(result, progress);
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppLog.error(e.getMessage());
			}
		}
		// no sign-in: the progress shown for it is closed and the caller hears of it
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		if (callback != null) {
			callback.onError(new Exception("passport sign-in failed: " + text));
		}
	}

}
