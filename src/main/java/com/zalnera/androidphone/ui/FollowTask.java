/*
 * Sends a follow or unfollow request for the profile shown in PersonalIndexActivity. When the
 * server accepts it, the task flips the local follow state and announces the change by a broadcast
 * limited to this app's package. The request URL is the first execute argument, and the server's
 * "data" text is kept in errorMessage for the failure toast.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;

import org.json.JSONObject;

class FollowTask extends AsyncTask<String, Void, Boolean> {

	final PersonalIndexActivity activity;
	private String errorMessage;

	FollowTask(PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseFollowResponse(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onFollowResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// A cancelled task skips the request and gets onCancelled instead of onPostExecute.
			cancel(true);
		}
	}

	protected Boolean parseFollowResponse(String... params) {
		String response = HttpUtils.get(params[0], (String) null).getData();
		try {
			JSONObject jsonObject = new JSONObject(response);
			errorMessage = jsonObject.optString("data");
			// A missing "err" reads as 0, so such a reply counts as success; JSON that cannot be
			// parsed returns false.
			return (jsonObject.optInt("err") == 0) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void onFollowResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// The vip flag holds whether the user is followed. It is read before the flip so that
			// the broadcast describes the change just made.
			boolean isFollowed = activity.userInfo.isVip();
			Intent intent = new Intent();
			intent.setPackage(activity.getPackageName());
			if (isFollowed) { // 已关注，点击后取消关注
				intent.setAction("android.intent.action.unfollow.gnb");
				intent.putExtra("username", activity.userInfo.getUsername());
			} else { // 未关注，点击后关注
				intent.setAction("android.intent.action.follow.gnb");
				intent.putExtra("username", activity.userInfo.getUsername());
				intent.putExtra("nickname", activity.userInfo.getNickname());
				intent.putExtra("usericon", activity.userInfo.getUsericon());
			}

			activity.sendBroadcast(intent);
			activity.userInfo.setVip(!isFollowed ? true : false);
			activity.updateFollowButton();
		} else {
			Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
