/*
 * Helpers for passport login. parseQuery turns a returned query string into a LoginResult,
 * buildThirdPartyLoginUrl forms a third-party login address, and login or startLoginThread hand a
 * LoginResult to a started LoginTask. autoLogin rebuilds a LoginResult from the stored username
 * and token and runs a LoginTask inline.
 */
package com.jalvatia.v4.net;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PassportUtils {
	
	public static LoginResult parseQuery(String query, String apptype) {
		LoginResult result = new LoginResult();
	
		try {
			// Without a '?', indexOf gives -1, so the whole string is parsed. Any pair without '='
			// makes substring(0, -1) throw, and a null query throws too; either way the method
			// returns null.
			query = query.substring(query.indexOf("?") + 1);
			String[] params = query.split("&");
			for (String param : params) {
				int i = param.indexOf("=");
				// A name is split at its first '=', so "token=a=b" yields token "a=b". Repeated
				// names keep the last value.
				applyParam(param.substring(0, i), param.substring(i + 1), result);
			}
		} catch(Exception e) {
			result = null;
		}
		
		return result;
	}

	public static String buildThirdPartyLoginUrl(String apptype,	String from, String version, String returnUrl) {
		String params = "isMobile=1&apptype=%s&from=%s&version=%s&returnUrl=%s";
		if(TextUtils.isEmpty(returnUrl)){
			// returnUrl is inserted without encoding, so callers pass it already encoded, like
			// this default.
			returnUrl = "https%3A%2F%2Fpassport.pptv.com";
		}
		return "https://api.passport.pptv.com/v3/login/thirdparty.do?" + String.format(params, apptype, from, version, returnUrl);
	}
	
	public static void startLoginThread(LoginResult result, ResultCallback callback, Context context) {
		// Nothing starts when either argument is null.
		if(result != null && callback != null){
			LoginTask task = new LoginTask(result, callback, context);
			task.start();
		}
	}
	
	public static void login(LoginResult result, ResultCallback callback, Context context) {
		startLoginThread(result, callback, context);
	}

	private static void applyParam(String name, String value, LoginResult result) throws UnsupportedEncodingException {
		if ("token".equals(name)) {
			result.token = value;
		} else if ("msg".equals(name)) {
			result.message = value;
		} else if ("userName".equals(name)) {
			// Only userName is URL-decoded, so "a%20b" becomes "a b". Token, msg and errorCode are
			// kept as sent, and unknown names are ignored.
			result.userName = URLDecoder.decode(value, "UTF-8");
		} else if ("errorCode".equals(name)) {
			result.errorCode = value;
		}
	}

	/**
	 * 自动登录
	 */
	public static boolean autoLogin(Context context) {

		String username = UserPrefs.getUsername(context);
		String token = UserPrefs.getToken(context);		

		// If either stored value is empty, the login state is cleared and false is returned
		// without contacting the server.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
			LoginUtils.clearLoginState(context, null);
			return false;
		} else {
			LoginResult lr = new LoginResult();
			lr.token = token;
			lr.userName = username;
			LoginTask lt = new LoginTask(lr, null, context);
			// run() is called directly on the caller rather than start(), and loggedIn is read
			// right after it returns.
			lt.run();
			return lt.loggedIn;
		}
	}
}
