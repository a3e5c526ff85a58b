/*
 * Registers a third-party account with the passport service. It URL-encodes openid, picture URL
 * and nickname into one "&"-joined string and encrypts it with TripleDesCrypto using a random
 * index, which is also sent. It posts these as a form with format, app type and version, then
 * parses the JSON reply. A zero code with a result and a callback goes to onSuccess with the
 * dialog. An empty reply, a non-zero code, a missing result or callback, or unparsable JSON only
 * dismisses the dialog.
 */
package com.jalvatia.v4.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.TripleDesCrypto;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.LoginResponse;
import com.jalvatia.v4.stream.LoginResult;
import com.jalvatia.v4.weibo.ResultParser;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyRegister {

	private Context context;

	public ThirdPartyRegister(Context context) {
		this.context = context;
	}

	private Bundle buildParams(final ThirdPartyUser request) {
		return encodeParams(request.appType, request.openId, request.figureUrl, request.nickname);
	}

	/**
	 * Any exception is printed, and the returned bundle holds only the entries put before it,
	 * possibly none.
	 */
	public Bundle encodeParams(String appType, String openid, String figureUrl, String nickname){
		Bundle bundle = new Bundle();
		try {
			String infovalueplain = String.format("%s&%s&%s", URLEncoder.encode(openid, "UTF-8"),
					URLEncoder.encode(figureUrl, "UTF-8"), URLEncoder.encode(nickname, "UTF-8"));
			// nextInt(10) + 1 gives 1 to 10, sent as two digits: 3 becomes "03", and 10 stays
			// "10".
			int index = new Random().nextInt(10) + 1;
			String indexstr = index < 10 ? "0" + index : "10";


			bundle.putString("infovalue", TripleDesCrypto.encrypt(infovalueplain, index));
			bundle.putString("index", indexstr);
			bundle.putString("format", "json");
			bundle.putString("apptype", appType);
			bundle.putString("version", AppHelper.getVersionName(context));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bundle;
	}

	public void register(final ThirdPartyUser request, LoginCallback callback, ProgressDialog progressDialog) {
		// Called from SimpleLoginRunnable's worker thread, so this blocking post stays off the UI
		// thread.
		String response = HttpUtils.postFormInBody("https://api.passport.example/v3/register/thirdparty_simple.do?", buildParams(request)).getData();
		if (TextUtils.isEmpty(response)) {
			dismissDialog(progressDialog);
			return;
		}
		

		AppLog.debug(response);
		try {
	        JSONObject json = new JSONObject(response);
	        LoginResponse loginResponse = ResultParser.parseResponse(json);
	        int code = loginResponse.getCode();
	        LoginResult result = loginResponse.getResult();
	        // On success the dialog is left for the callback to handle.
	        if (code == 0 && null != result && null != callback) {
				callback.onSuccess(result, progressDialog);
			} else {
				dismissDialog(progressDialog);
			}
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.error(e.getMessage());
            dismissDialog(progressDialog);
        }
	}

	private void dismissDialog(ProgressDialog progressDialog) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
}
