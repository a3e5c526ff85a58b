/*
 * Handles the R.id.sina login flow. Authorization values are stored for sharing, and a completed
 * login goes to the activity's loginWithAccount with its progress dialog. Non-null errors are
 * logged.
 */
package com.zalnera.androidphone.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.share.WeiboShare;
import com.jalvatia.v4.stream.LoginResult;

class SinaLoginCallback implements com.jalvatia.v4.weibo.LoginCallback {
	
	final ThirdPartyLoginClickListener outer;
	
	SinaLoginCallback(ThirdPartyLoginClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAuthorized(Bundle values) {

		// 保存新浪微博的授权信息
		WeiboShare wb_share = new WeiboShare(outer.activity.getApplicationContext());
		// An existing valid session is kept; only an invalid one is overwritten with the new uid,
		// access token and expiry.
		if (!wb_share.isSessionValid()) {
			wb_share.saveToken(values.getString("uid"),
					values.getString("access_token"),
					values.getString("expires_in"));
		}

	}

	@Override
	public void onLoggedIn(LoginResult info, ProgressDialog dialog) {
		outer.activity.loginWithAccount(info, outer.activity, dialog);

	}

	@Override
	public void onError(Throwable error) {
		if(null != error){
			AppLog.error(error.getMessage());
		}
	}
	
}
