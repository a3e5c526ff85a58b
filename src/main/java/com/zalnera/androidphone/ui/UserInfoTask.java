/*
 * Loads the profile for PersonalIndexActivity on a background thread and stores it, with its
 * follow state, in activity.userInfo. On the UI thread it then refreshes the profile and the
 * follow button. The request URL is the first execute argument, and on failure the server's "data"
 * text is shown in a toast.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONObject;

class UserInfoTask extends AsyncTask<String, Void, Boolean> {

	final PersonalIndexActivity activity;
	private String errorMessage;

	UserInfoTask(PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseUserInfoResponse(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUserInfoResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			cancel(true);
		}
	}

	protected Boolean parseUserInfoResponse(String... params) {
		String response = HttpUtils.get(params[0], (String) null).getData();
		try {
			JSONObject jsonObject = new JSONObject(response);
			errorMessage = jsonObject.optString("data");
			int errorCode = jsonObject.optInt("err");
			if (errorCode == 0) {
				// userInfo is replaced here, on the background thread, before the friend check. If
				// isMyFriend throws, for instance because FriendListFragment.instance is null, the
				// new profile stays but the task reports false.
				activity.userInfo = UserProfile.fromJson(
						jsonObject.optJSONObject("userinfo"));
				//判断是否已关注好友
				boolean followFlag = FriendListFragment.instance.isMyFriend(activity.userInfo.getUsername());
				activity.userInfo.setVip(followFlag);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void onUserInfoResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			activity.refreshUserInfo();
			activity.updateFollowButton();
		} else {
			Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
