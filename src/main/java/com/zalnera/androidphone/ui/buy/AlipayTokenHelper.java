/*
 * Checks whether the Alipay client can be used and keeps the stored Alipay access token fresh. The
 * token is a JSON string saved in UserPrefs, along with the time it was fetched.
 * refreshTokenIfNeeded compares the seconds elapsed since then with the validity periods inside
 * that JSON. It then hands the network call to BackgroundExecutor: TokenUpdateTask if it has the
 * refresh token, PassportTokenTask otherwise. On success either task writes back a new token and
 * the current time, so the next check starts counting from zero.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;

import java.util.List;

import org.json.JSONObject;

public class AlipayTokenHelper {
	public static boolean hasAlipayAuth(Context context) {
		com.jalvatia.v4.alipay.AlipayChecker checker = new com.jalvatia.v4.alipay.AlipayChecker(context);
		boolean hasAuth = checker.isQuickPayAuthorized();
		return hasAuth;
	}
	public static boolean isAlipayInstalled(Context ctx) {
		//检测是否已安装支付宝客户端
		boolean bInstalled = false;
		// Walks every installed package; the client counts only at version code 37 or higher, so
		// an older install leaves the result false.
		List<PackageInfo> pakageinfos = ctx.getPackageManager().getInstalledPackages(0);
		
		for (int i = 0; i < pakageinfos.size(); i++) {
			PackageInfo pak = (PackageInfo) pakageinfos.get(i);
			if (pak.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
				if (pak.versionCode >= 37){
					bInstalled = true;
					break;
				}
			}
		}
		return bInstalled;
	}
	
	/**
	 * Returns null when the stored string is not valid JSON or has no aliAccess_token key, because
	 * every exception is swallowed.
	 */
	public static String getAccessToken(Context context) {
		String token = null;
		JSONObject obj;
		try {
			obj = new JSONObject(com.jalvatia.v4.login2.UserPrefs.getAlipayThirdPartyToken(context));
			token = obj.getString("aliAccess_token");
		} catch (Exception e) {
		}	
		return token;
	}
	
	private static void updateAlipayToken(Context context, String refreshToken) {
        BackgroundExecutor.submit(new TokenUpdateTask(context, refreshToken));
	}
	
	private static void refreshTokenFromPassport(Context context) {
		BackgroundExecutor.submit(new PassportTokenTask(context));
	}

	public static void refreshTokenIfNeeded(Context context) {
		try {
			JSONObject obj = new JSONObject(com.jalvatia.v4.login2.UserPrefs.getAlipayThirdPartyToken(context));
			String aliRefresh_token = obj.getString("aliRefresh_token");
			Long aliAccessTokenValidityPeriod = obj.getLong("aliAccess_token_time");
			Long aliRefreshTokenValidityPeriod = obj.getLong("aliRefresh_token_time");

			Long aliTokenGetTime = com.jalvatia.v4.login2.UserPrefs.getAlipayThirdPartyTokenTime(context);
			// Elapsed seconds since the token was saved; a token saved 3,600,000 ms ago gives
			// 3600.
			Long currentTime = (System.currentTimeMillis() - aliTokenGetTime)/1000; //seconds
			
			//提前一分钟重新获取；
			if ((aliAccessTokenValidityPeriod-60) < currentTime) {
				// The refresh starts one minute before the access token expires: with a period of
				// 7200, elapsed 7141 passes the check (7140 < 7141). A still-valid refresh token
				// is exchanged; past its own period the token is fetched again from passport.
				if (aliRefreshTokenValidityPeriod > currentTime) {
					updateAlipayToken(context, aliRefresh_token);
				} else {
					refreshTokenFromPassport(context);
				}
			}
		} catch(Exception e) {
			// Any parse error or missing key only logs, and no refresh is started.
			AppLog.error(""+e);
		}
	}
}
