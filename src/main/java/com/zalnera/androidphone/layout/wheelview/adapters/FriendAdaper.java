package com.zalnera.androidphone.layout.wheelview.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatia.v4.comment.UserProfile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.androidphone.gnb.R;

import java.util.ArrayList;

/**
 * Rows of users to follow: avatar, name and a follow button. A tap on the button sends the
 * handler a message with what 1 and the row's position in arg1. The button says whether the user
 * is followed already (the tap then unfollows) or offers to follow.
 */
public class FriendAdaper extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<UserProfile> friends;
	private final boolean showFollowState;
	private final Handler handler;

	public FriendAdaper(Context context, ArrayList<UserProfile> friends, boolean showFollowState, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.friends = friends;
		this.showFollowState = showFollowState;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_list_activity_listitem, parent, false);
		}
		UserProfile profile = friends.get(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		if (!TextUtils.isEmpty(profile.getAvatarUrl())) {
			ImageLoader.getInstance().displayImage(profile.getAvatarUrl(), avatar);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(avatar);
			avatar.setImageDrawable(null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.nickname);
		name.setText(TextUtils.isEmpty(profile.getNickname()) ? profile.getUserId() : profile.getNickname());
		Button follow = (Button) convertView.findViewById(R.id.follow);
		follow.setText(profile.isFollowed() ? R.string.friend_followed : R.string.friend_follow);
		follow.setOnClickListener(new FollowClickListener(handler, position));
		return convertView;
	}
}
