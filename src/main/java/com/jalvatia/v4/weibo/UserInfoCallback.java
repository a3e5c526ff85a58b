/*
 * Receives Weibo user-info replies. A reply without a uid is parsed as the user and stored in the
 * shared LoginState, and then the passport login is posted to the UI thread. A reply carrying a
 * uid instead triggers a user-show request for that id with this same listener. JSON, Weibo and IO
 * errors go to LoginCallback.onError.
 */
package com.jalvatia.v4.weibo;

import android.app.Activity;

import com.zalnera.androidphone.R;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements RequestListener {

	
	final WeiboAuthCallback owner;

	final Activity activity;

	private final LoginCallback callback;

	public UserInfoCallback(WeiboAuthCallback owner, Activity activity, LoginCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.callback = callback;
	}

	final void showProgress() {
		// Replaces WeiboLogin's dialog with a new one on each call; PassportLoginTask later closes
		// this dialog on failure.
		owner.owner.progressDialog = new LoadingDialog(this, activity);
		owner.owner.progressDialog.setMessage(activity.getString(R.string.logining));
		owner.owner.progressDialog.setCancelable(true);
	}

	public void showResult(LoginState state, LoginCallback callback) {
		// Dialog work must happen on the UI thread, so the runnable is posted there.
		activity.runOnUiThread(new ShowResultRunnable(this, callback));
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String uid = json.optString("uid");
			if (uid == null || uid.equals("")) {
				owner.owner.loginState.user = WeiboJsonParser.parseUser(response);
				showResult(owner.owner.loginState, callback);
			} else {
				// only the uid came back; request the full user info with this listener
				long id = Long.valueOf(uid);
				UserShowRequest usr = new UserShowRequest(owner.owner.loginState.token);
				usr.requestUser(id, this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyError(e);
		}
	}
	
	public void notifyError(Throwable ex){
		// With no callback the error is dropped.
		if(callback!=null){
			callback.onError(ex);
		}
	}

	@Override
	public void onError(WeiboException ex) {
		notifyError(ex);
	}

	@Override
	public void onIOException(IOException ex) {
		notifyError(ex);
	}

}
