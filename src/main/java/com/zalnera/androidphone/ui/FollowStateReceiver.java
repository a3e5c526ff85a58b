/*
 * Keeps the friend fragment's two lists in step with follow and unfollow broadcasts: a follow adds
 * the user to myFriends and marks any matching recommend entry vip, an unfollow removes the user
 * and clears that flag, and both adapters then refresh.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvatia.v4.comment.UserProfile;

/**
 * 关注状态改变
 * 
 * 
 */
class FollowStateReceiver extends BroadcastReceiver {

	final FriendListFragment fragment;

	FollowStateReceiver(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.follow.gnb".equals(intent.getAction())) {
			UserProfile up = new UserProfile();
			up.setUsername(intent.getStringExtra("username"));
			up.setNickname(intent.getStringExtra("nickname"));
			up.setUsericon(intent.getStringExtra("usericon"));
			// Appended without checking whether the username is already present.
			fragment.myFriends.add(up);
			int index = fragment.indexOfRecommend(up.getUsername());
			if (index >= 0) {
				fragment.recommendFriends.get(index).setVip(true);
			}
		} else if ("android.intent.action.unfollow.gnb".equals(intent.getAction())) {
			String username = intent.getStringExtra("username");
			for (UserProfile up : fragment.myFriends) {
				if (up.getUsername().equals(username)) {
					fragment.myFriends.remove(up);
					// Breaking right after remove keeps the for-each from advancing over a list it
					// has just changed.
					break;
				}
			}
			int index = fragment.indexOfRecommend(username);
			if (index >= 0) {
				fragment.recommendFriends.get(index).setVip(false);
			}
		}

		// Runs for any action, including one matching neither branch.
		fragment.myFriendAdapter.notifyDataSetChanged();
		fragment.friendAdapter.notifyDataSetChanged();
	}
}
