/*
 * Click handler for the third-party login buttons. R.id.sina starts the thirdPartyLogin flow and
 * R.id.qq the socialLogin flow, each recording an event first. Any other id opens ThirdLoginWebAct
 * with request code 911.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.net.ThirdPartyPlatform;

import java.io.Serializable;

class ThirdPartyLoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;

	ThirdPartyLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		long current = System.currentTimeMillis();
		// 3秒内的重复点击不处理
		if(current - activity.startTime < 3000){
			return;
		}else {
			activity.startTime = current;
		}
		switch (view.getId()) {
		case R.id.sina:
			// 用新浪微博进行登录
			ThirdPartyPlatform sinaPlatform = ThirdPartyPlatform.SINA;
			LoginUtils.recordUmengEventName(activity, "login_click_sina");
			activity.thirdPartyLogin.login(new SinaLoginCallback(this));
			break;

		case R.id.qq:
			// 用QQ进行登录
			ThirdPartyPlatform qqPlatform = ThirdPartyPlatform.QQ;
			LoginUtils.recordUmengEventName(activity, "login_click_qq");
			activity.socialLogin.loginOrLogout(new QqLoginCallback(this));
			break;
		default:
			// 打开第三方登录的引导界面
			Intent loginGuideIntent = new Intent(activity, ThirdLoginWebAct.class);
			loginGuideIntent.putExtra("app_type",(Serializable)null);
			activity.startActivityForResult(loginGuideIntent, 911);
			break;
		}
			
	}

}
