/*
 * Sends a follow or unfollow request for one recommend entry; on success it flips the entry's vip
 * flag, refreshes the recommend adapter and broadcasts the change for FollowStateReceiver.
 * params[0] is the URL; the JSON reply's err is 0 on success and its data is the toast text
 * otherwise.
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
class FriendFollowToggleTask extends AsyncTask<String, Boolean, Boolean> {

	final FriendListFragment fragment;
	/**
	 * Index into fragment.recommendFriends; it must still point at the same user when the reply
	 * arrives.
	 */
	private int position;
	private String errorMessage;

	public FriendFollowToggleTask(FriendListFragment fragment, int position) {
		super();
		this.fragment = fragment;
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
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// A cancelled AsyncTask skips onPostExecute, so offline nothing is flipped and no
			// toast is shown.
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
			UserProfile up = fragment.recommendFriends.get(position);
			// isvip, read before the flip, picks the broadcast: an entry not yet vip becomes vip
			// and sends follow with username, nickname and icon; a vip one sends unfollow with
			// only the username.
			boolean isvip = up.isVip();
			fragment.recommendFriends.get(position).setVip(!isvip ? true : false);
			fragment.friendAdapter.notifyDataSetChanged();

			Intent intent = new Intent();
			// setPackage limits delivery to receivers in this app's own package.
			intent.setPackage(fragment.getActivity().getPackageName());
			if (isvip) {
				intent.setAction("android.intent.action.unfollow.gnb");
				intent.putExtra("username", up.getUsername());
			} else {
				intent.setAction("android.intent.action.follow.gnb");
				intent.putExtra("username", up.getUsername());
				intent.putExtra("nickname", up.getNickname());
				intent.putExtra("usericon", up.getUsericon());
			}
			fragment.getActivity().sendBroadcast(intent);
		} else {
			Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
