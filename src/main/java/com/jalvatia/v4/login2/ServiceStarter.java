/*
 * Thread that logs in again from saved state and, on success, starts WAYService with the get
 * action and the device code and type. Third-party accounts go through PassportUtils.autoLogin.
 * Other accounts need a stored username and password and a login result of 0, after which
 * saveLoginResult stores the record before the service starts.
 */
package com.jalvatia.v4.login2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.way.WAYService;
import com.jalvatia.v4.net.PassportUtils;

public class ServiceStarter extends Thread {
	
	private Context context;
	private LoginManager loginManager;
	private String deviceCode;
	private String deviceType;
	
	public ServiceStarter(Context context, String deviceCode, String deviceType) {
		this.context = context;
		this.loginManager = new LoginManager(context);
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
	}
	
	@Override
	public void run() {
		if (UserPrefs.isPassportThirdpart(context)) {
			// 第三方登录
			if (PassportUtils.autoLogin(context)) {
				Intent intent = new Intent(context, WAYService.class);

				intent.putExtra("devicecode", deviceCode);
				intent.putExtra("devicetype", deviceType);
				intent.setAction("get");
				context.startService(intent);
			}
		} else {
			// 普通登录
			String username = UserPrefs.getUsername(context);
			String password = UserPrefs.getPassword(context);

			// An empty username or password skips the login call, so no service is started.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && loginManager.login(username, password) == 0) {
				LoginUtils.saveLoginResult(context, loginManager);
				Intent intent = new Intent(context, WAYService.class);

				intent.putExtra("devicecode", deviceCode);
				intent.putExtra("devicetype", deviceType);
				intent.setAction("get");
				context.startService(intent);
			}
		}
	}
	
}
