/*
 * Loads the users listed under "followlist" and, on success, appends them to fragment.myFriends,
 * refreshes that adapter and then calls loadUserInfo for the logged-in user, so that call runs
 * only after myFriends is filled. params[0] is the URL; err 0 in the JSON reply means success and
 * data is the failure toast text.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 加载好友列表
 * 
 * 
 */
class LoadFollowListTask extends AsyncTask<String, Boolean, Boolean> {

	final FriendListFragment fragment;
	private String errorMessage;
	private final ArrayList<UserProfile> loaded = new ArrayList<UserProfile>();

	LoadFollowListTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseFollowList(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onFollowListLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A cancelled task skips onPostExecute, so offline loadUserInfo is not reached.
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			this.cancel(true);
		}
	}

	protected Boolean parseFollowList(String... params) {
		String content = HttpUtils.get(params[0], null).getContent();
		try {
			JSONObject json = new JSONObject(content);
			errorMessage = json.optString("data");
			int err = json.optInt("err");
			if (err == 0) {
				// A missing array yields null and the length call throws; the catch turns that
				// into false.
				JSONArray jsonList = json.optJSONArray("followlist");
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonFriend = jsonList.getJSONObject(i);
					UserProfile userProfile = UserProfile.fromJson(jsonFriend);
					loaded.add(userProfile);
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected void onFollowListLoaded(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// Appended without clearing, so items already in myFriends stay.
			fragment.myFriends.addAll(loaded);
			fragment.myFriendAdapter.notifyDataSetChanged();
			fragment.loadUserInfo(UserPrefs.getUsername(fragment.getActivity()));
		} else {
			Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
