/*
 * Reads the count and rows straight from activity.friendData.items, so the adapter holds no copy.
 * Each row's button depends on the account's title. An empty title gives an enabled invite button.
 * Otherwise FriendApi's relation cache picks the follow text, and the button is disabled.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.share.PlatformAccount;
import com.jalvatia.v4.friend.FriendApi;

/**
 * The third-party friends of AddFriendListActivity: each friend's name, and either whether they
 * are followed here (friends with an account) or an invite button (the others).
 */
class FriendListAdapter extends BaseAdapter {
	final AddFriendListActivity activity;

	FriendListAdapter(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.friendData.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.friendData.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across page loads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.add_friend_list_item, parent, false);
		}
		PlatformAccount account = activity.friendData.items.get(position);
		((TextView) convertView.findViewById(R.id.friend_name)).setText(account.token);
		Button action = (Button) convertView.findViewById(R.id.friend_action);
		// The cache is consulted only for accounts that have a title; a missing entry stays null.
		Integer relation = TextUtils.isEmpty(account.title) ? null
				: FriendApi.getRelationCache().get(account.title);
		if (TextUtils.isEmpty(account.title)) {
			action.setText(R.string.friend_invite);
			action.setEnabled(true);
			// The tag carries the account to activity.clickListener, which reads it on click.
			action.setTag(account);
			action.setOnClickListener(activity.clickListener);
		} else {
			// The null test short-circuits before unboxing, so a missing relation gives
			// friend_follow. The listener is cleared because a recycled row may still hold the
			// invite listener.
			action.setText(relation != null && relation != 0 ? R.string.friend_followed : R.string.friend_follow);
			action.setEnabled(false);
			action.setOnClickListener(null);
		}
		return convertView;
	}
}
