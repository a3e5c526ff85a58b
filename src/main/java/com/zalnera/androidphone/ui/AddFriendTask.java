/*
 * Looks up one user over HTTP on a background thread and, on success, shows that user as the only
 * entry in the activity's friend list. The request URL is the first execute argument. The parsed
 * profile is held in foundUser between the background step and the UI step, and the server's
 * "data" text is kept in errorMessage.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONObject;

class AddFriendTask extends AsyncTask<String, Void, Boolean> {
	
	final GNBAddFriendActivity activity;
	private String errorMessage;
	private UserProfile foundUser;

	AddFriendTask(GNBAddFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return parseAddFriendResponse(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		showAddFriendResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			// A task cancelled here never runs the request, and AsyncTask calls onCancelled rather
			// than onPostExecute.
			cancel(true);
		}
	}
	
	protected Boolean parseAddFriendResponse(String... params) {
		String response = HttpUtils.get(params[0], (String) null).getData();
		try {
			JSONObject jsonObject = new JSONObject(response);
			errorMessage = jsonObject.optString("data");
			// optInt returns 0 when "err" is absent, so a reply without it counts as success.
			int errorCode = jsonObject.optInt("err");
			if (errorCode == 0) {
				// FriendListFragment.instance must be set; if it is null, the call throws inside
				// the try and the lookup reports false.
				UserProfile userProfile = UserProfile.fromJson(
						jsonObject.optJSONObject("userinfo"));
				//判断是否已关注好友
				userProfile.setVip(FriendListFragment.instance.isMyFriend(userProfile.getUsername()));
				foundUser = userProfile;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	protected void showAddFriendResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			activity.emptyView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.friends.clear();
			activity.friends.add(foundUser);
			activity.friendAdapter.notifyDataSetChanged();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
