/*
 * Drives QQ sign-in through the Tencent SDK. loginOrLogout starts an SDK login with a
 * QqAuthListener, which records openId and calls fetchUserInfo. That request's QqUserInfoListener
 * then calls runLogin to register the user. The activity and openId fields are package-visible so
 * that these listeners can use them.
 */
package com.jalvatia.v4.login;

import android.app.Activity;

import com.zalnera.android.util.AppLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqLogin extends LoginBase {
    Activity activity;
    private Tencent tencent;
    String openId;

    public QqLogin(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    /**
     * When tencent.ready returns false, no request is made and the callback never hears back.
     */
    final void fetchUserInfo(LoginCallback callback) {
        boolean ready = tencent.ready(activity);
        AppLog.debug("" + ready);
        if (ready) {
            tencent.requestAsync("user/get_simple_userinfo", null, "GET", new QqUserInfoListener(this, "get_simple_userinfo", false, callback), null);
        }
    }
    
    /** Lets go of the progress dialog the sign-in showed, once it is done. */
    public void release() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void logout() {
        tencent.logout(activity);
    }

	/**
	 * Starts a login only when no valid session exists; otherwise it logs out without calling the
	 * callback.
	 */
	public void loginOrLogout(final LoginCallback callback) {
		if (!tencent.isSessionValid()) {
			IUiListener listener = new QqAuthListener(this, callback);
			tencent.login(activity, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", listener);
		} else {
			tencent.logout(activity);
		}
	}
}
