/*
 * Background job that requests cookie fields from the server using the stored username and token,
 * joins them into one cookie string and saves it under the COOKIE_PREF preference key. An
 * exception from the request or the write is logged and nothing is saved.
 */
package com.jalvatia.v4.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.PreferenceStore;
import com.jalvatia.v4.net.CookieRequest;
import com.jalvatia.v4.net.CookieResponse;
import com.jalvatia.v4.net.RequestParams;

final class CookieSaver implements Runnable {
	final Context context;

	CookieSaver(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			RequestParams params = new RequestParams(context);
			params.username = UserPrefs.getUsername(context);
			params.token = UserPrefs.getToken(context);
			CookieResponse result = new CookieRequest(params).execute();
			// The result starts with a space and joins five name=value pairs with semicolons; a
			// null field is formatted as the text null.
			String cookie = String.format(
					" PPKey=%s; PPName=%s; UDI=%s; ppToken=%s; BlogBind=%s",
					result.ppKey, result.ppName, result.udi, result.ppToken,
					result.blogBind);
			AppLog.error("---set the cookie---");
			if (!TextUtils.isEmpty(cookie)) {
				SharedPreferences.Editor editor = PreferenceStore.getEditor(context);
				editor.putString("COOKIE_PREF", cookie);
				editor.commit();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
