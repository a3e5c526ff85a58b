/*
 * Login button handler that chooses between reusing the stored token of a third-party account and
 * the ordinary username and password login on the activity.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.LoginResult;
import com.jalvatia.v4.net.PassportUtils;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		String username = UserPrefs.getUsername(activity);
		String token = UserPrefs.getToken(activity);
		// The stored token is reused only when the account is third-party, the trimmed typed
		// username equals the stored one, and a token exists; otherwise activity.login() runs.
		if (UserPrefs.isPassportThirdpart(activity)
				&& activity.usernameInput.getText().toString().trim().equals(username)
				&& !TextUtils.isEmpty(token)) {
			// 第三方账号登录
			LoginResult result = new LoginResult();
			result.token = token;
			result.userName = username;
			
			PassportUtils.startLoginThread(result, new LoginResultCallback(this), activity.getApplicationContext());

		} else {
			// 用户名或者密码登录
			activity.login();
		}
	}

}
