/*
 * Follows or unfollows one contact in AddContactFriendActivity. The background step sends a GET to
 * the given URL and treats err 0 as success. The UI step then flips that user's vip flag,
 * refreshes the adapter and broadcasts a follow or unfollow intent within the app's own package.
 * On failure it shows the response's data text. With no network, onPreExecute cancels the task, so
 * AsyncTask skips onPostExecute.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONObject;

class FollowUserTask extends AsyncTask<String, String, Boolean> {
		
		private String errorMessage;
		final AddContactFriendActivity activity;
		private int position;

		public FollowUserTask(AddContactFriendActivity activity, int position) {
			super();
			this.activity = activity;
			this.position = position;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return parseFollowResponse(params);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			handleFollowResult(result);
		}
		
		protected Boolean parseFollowResponse(String... params) {
			// Only the first parameter, the full request URL, is used.
			String response = HttpUtils.get(params[0], (String) null).getContent();
			try {
				JSONObject obj = new JSONObject(response);
				this.errorMessage = obj.optString("data");
				// For example, {"err":0,"data":"ok"} returns true, and {"err":2,"data":"msg"}
				// returns false and later shows "msg". optInt reads a missing err as 0, so that
				// case counts as success.
				if (obj.optInt("err") == 0) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		
		protected void handleFollowResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// The vip flag holds the followed state, and its old value picks the action: true
				// means this call unfollowed. position must still point to the same user as when
				// the task started.
				UserProfile user = activity.friendItems.get(position);
				boolean isVip = user.isVip();
				activity.friendItems.get(position).setVip(!isVip);
				activity.friendAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				// setPackage limits delivery of the broadcast to receivers in this app.
				intent.setPackage(activity.getPackageName());
				if (isVip) {//取消关注
					intent.setAction("android.intent.action.unfollow.gnb");
					intent.putExtra("username", user.getUsername());
				} else {//关注
					intent.setAction("android.intent.action.follow.gnb");
					intent.putExtra("username", user.getUsername());
					intent.putExtra("nickname", user.getNickname());
					intent.putExtra("usericon", user.getUsericon());
				}
				activity.sendBroadcast(intent);
			} else {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				cancel(true);
			}
		}

	}
