/*
 * Fills a reused row layout from each VideoItem in the list, which the adapter holds by reference.
 * Images are loaded through the shared ImageLoader, and an empty image URL clears the image view.
 * Positions double as item ids.
 */
package com.zalnera.androidphone.layout.wheelview.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatia.v4.comment.VideoItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.androidphone.gnb.R;

import java.util.ArrayList;

/**
 * Rows of friends' activity: who did what with which video, when, with the video's picture.
 */
public class FriendStatusAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<VideoItem> items;

	public FriendStatusAdapter(Context context, ArrayList<VideoItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is filled again, so every field below is set on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_status_listitem, parent, false);
		}
		// The name falls back to the username when the nickname is empty. The title line joins the
		// action and the title with one space, so "liked" and "Goal" give "liked Goal".
		VideoItem item = items.get(position);
		ImageLoader loader = ImageLoader.getInstance();
		if (!TextUtils.isEmpty(item.getUsericon())) {
			loader.displayImage(item.getUsericon(), (ImageView) convertView.findViewById(R.id.avatar));
		} else {
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			// Cancels any load still pending for this view and clears it, so a recycled row does
			// not show the last user's avatar.
			loader.cancelDisplayTask(avatar);
			avatar.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(item.getPic())) {
			loader.displayImage(item.getPic(), (ImageView) convertView.findViewById(R.id.pic));
		} else {
			ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
			// Cancelled and cleared for the same reason, so a recycled row does not keep an old
			// video picture.
			loader.cancelDisplayTask(pic);
			pic.setImageDrawable(null);
		}
		((TextView) convertView.findViewById(R.id.nickname))
				.setText(TextUtils.isEmpty(item.getNickname()) ? item.getUsername() : item.getNickname());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getAct() + " " + item.getTitle());
		((TextView) convertView.findViewById(R.id.text)).setText(item.getText());
		((TextView) convertView.findViewById(R.id.date)).setText(item.getDate());
		return convertView;
	}
}
