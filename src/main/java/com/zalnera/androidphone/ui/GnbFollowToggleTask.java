/*
 * Sends a follow or unfollow request for one entry of GNBAddFriendActivity's friends list:
 * params[0] is the URL, a JSON err of 0 means success, and data is the toast text on failure. On
 * success the entry's vip flag flips, the activity's adapter refreshes and a follow or unfollow
 * broadcast goes out.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONObject;

/**
 * 关注或取消关注
 * 
 * 
 */
class GnbFollowToggleTask extends AsyncTask<String, Boolean, Boolean> {

	final GNBAddFriendActivity activity;
	/**
	 * Index into activity.friends; it must still point at the same user when the reply arrives.
	 */
	private int position;
	private String errorMessage;

	public GnbFollowToggleTask(GNBAddFriendActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseToggleResult(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleToggleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A cancelled AsyncTask skips onPostExecute, so offline nothing changes and no toast
		// appears.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			this.cancel(true);
		}
	}

	protected Boolean parseToggleResult(String... params) {
		String content = HttpUtils.get(params[0], null).getContent();
		try {
			JSONObject json = new JSONObject(content);
			errorMessage = json.optString("data");
			int err = json.optInt("err");
			return err == 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void handleToggleResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			UserProfile up = activity.friends.get(position);
			// The flag before the flip chooses the action: false sends follow with username,
			// nickname and icon extras; true sends unfollow with only the username, the keys
			// FollowStateReceiver reads.
			boolean isvip = up.isVip();
			activity.friends.get(position).setVip(!isvip ? true : false);
			activity.friendAdapter.notifyDataSetChanged();

			Intent intent = new Intent();
			intent.setPackage(activity.getPackageName());
			if (isvip) {
				intent.setAction("android.intent.action.unfollow.gnb");
				intent.putExtra("username", up.getUsername());
			} else {
				intent.setAction("android.intent.action.follow.gnb");
				intent.putExtra("username", up.getUsername());
				intent.putExtra("nickname", up.getNickname());
				intent.putExtra("usericon", up.getUsericon());
			}
			activity.sendBroadcast(intent);
		} else {
			Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
