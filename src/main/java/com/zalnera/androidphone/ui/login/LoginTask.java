/*
 * Background auto-login with stored credentials; the outcome code goes to the ResultListener on
 * the main thread.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalvatia.v4.login2.LoginManager;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;

public final class LoginTask extends AsyncTask<Void, Void, Integer> {
	
	Activity activity;
	ResultListener listener;
	LoginManager helper;
	
	public LoginTask(Activity activity, ResultListener listener) {
		this.activity = activity;
		this.listener = listener;
		helper = new LoginManager(activity);
	}
	
	@Override
	protected final Integer doInBackground(Void... params) {
		// Starts at -1 so any path that cannot log in reports failure.
		Integer loginResult = -1;
		
		// 登录流程处理
		if (UserPrefs.isPassportThirdpart(activity)) {
			boolean bLogin = PassportUtils.autoLogin(activity);
			// Third-party accounts log in by token through PassportUtils; true maps to 0, false to
			// -1.
			loginResult = bLogin?0:-1;
		} else {
			//检查保存的帐号密码
			String username = UserPrefs.getUsername(activity);
			String passWord = UserPrefs.getPassword(activity);
		    // Without a saved username or password no request is made and -1 is returned.
		    loginResult = (username == null || passWord == null)?-1:helper.login(username, passWord);
		}
		
		return loginResult;
	}
	
	@Override
	protected final void onPostExecute(Integer loginResult) {
		if (loginResult.intValue() == 0) {
			// Login data is saved only for code 0, and before the listener runs.
			LoginUtils.saveLoginResult(activity, helper);
		}
		
		listener.onResult(loginResult);
	}
}
