/*
 * Loads the users listed under "followedlist" into fragment.recommendFriends, marking each one vip
 * according to fragment.isMyFriend for its username. params[0] is the URL; a JSON err of 0 means
 * success, otherwise data is shown as a toast. Parsing fills a private list off the UI thread and
 * the fragment's list changes only in onFollowedLoaded.
 */
package com.zalnera.androidphone.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.comment.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 加载关注列表
 * 
 * 
 */
class LoadFollowedTask extends AsyncTask<String, Boolean, Boolean> {

	final FriendListFragment fragment;
	private String errorMessage;
	/**
	 * Filled in doInBackground only; the fragment's list is touched on the UI thread.
	 */
	private final ArrayList<UserProfile> loaded = new ArrayList<UserProfile>();

	LoadFollowedTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return parseFollowedList(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onFollowedLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Offline, the task is cancelled and onPostExecute does not run, so recommendFriends is
		// unchanged.
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			this.cancel(true);
		}
	}

	/**
	 * Collects "followedlist"; onFollowedLoaded appends it to recommendFriends without clearing it,
	 * so running twice duplicates entries. A missing list throws, is caught, and gives false.
	 */
	protected Boolean parseFollowedList(String... params) {
		String content = HttpUtils.get(params[0], null).getContent();
		try {
			JSONObject json = new JSONObject(content);
			errorMessage = json.optString("data");
			int err = json.optInt("err");
			if (err == 0) {
				JSONArray jsonList = json.optJSONArray("followedlist");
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

	protected void onFollowedLoaded(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			for (UserProfile userProfile : loaded) {
				// isMyFriend is evaluated when the reply arrives, so the flags reflect the
				// fragment's state at that moment.
				userProfile.setVip(fragment.isMyFriend(userProfile.getUsername()));
			}
			fragment.recommendFriends.addAll(loaded);
			fragment.friendAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
