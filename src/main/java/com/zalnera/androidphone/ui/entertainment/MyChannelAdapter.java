package com.zalnera.androidphone.ui.entertainment;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

/**
 * Binds channel rows from the local table. Built-in entries use local icons and labels; followed
 * channels use the URL and name from the row.
 */
public class MyChannelAdapter extends ResourceCursorAdapter {
	
	private final int nameIndex;
	private final int imgIndex;
	private final int countIndex;
	private final int msgIndex;
	private final int typeIndex;
	private final int timeIndex;
	
	private final int chidIndex;
	
	private Context context;
	
	public MyChannelAdapter(Context context, Cursor c) {
		super(context, R.layout.layout_my_channel_item, c);
		// Column indices are resolved once. getColumnIndexOrThrow throws IllegalArgumentException
		// if any of these columns is missing from the cursor.
		typeIndex = c.getColumnIndexOrThrow("type");
		chidIndex = c.getColumnIndexOrThrow("chid");
		nameIndex = c.getColumnIndexOrThrow("name");
		imgIndex = c.getColumnIndexOrThrow("img");
		countIndex = c.getColumnIndexOrThrow("count");
		msgIndex = c.getColumnIndexOrThrow("msg");
		timeIndex = c.getColumnIndexOrThrow("time");
		this.context = context;
	}
	
	public static int getIconRes(String chid) {
		if ("-1".equals(chid)) {
			return R.drawable.ent_my_channel_booking;
		} else if ("-2".equals(chid)) {
			return R.drawable.ent_my_channel_schedule;
		} else if ("-3".equals(chid)) {
			return R.drawable.ent_my_channel_download;
		} else if ("-4".equals(chid)) {
			return R.drawable.ent_my_channel_favorite;
		} else if ("-5".equals(chid)) {
			return R.drawable.ent_my_channel_local_player;
		} else if ("-6".equals(chid)) {
			return R.drawable.ms_settings;
		} else if ("-8".equals(chid)) {
			return R.drawable.channel_normal_live;
		} else if ("-9".equals(chid)) {
			return R.drawable.ent_my_position;
		}
		// Any chid without its own icon, such as -7, gets this default.
		return R.drawable.xiao_mi_e_default_2;
	}
	
	public static int getIconTextRes(String chid) {
		if ("-1".equals(chid)) {
			return R.string.ent_my_channel_booking;
		} else if ("-2".equals(chid)) {
			return R.string.ent_my_channel_schedule;
		} else if ("-3".equals(chid)) {
			return R.string.ent_my_channel_download;
		} else if ("-4".equals(chid)) {
			return R.string.ent_my_channel_favorite;
		} else if ("-5".equals(chid)) {
			return R.string.ent_my_channel_local_player_1;
		} else if ("-8".equals(chid)) {
			return R.string.ent_my_channel_normal_live;
		} else if ("-9".equals(chid)) {
			return R.string.ent_my_position;
		} else if ("-6".equals(chid)) {
			return R.string.ent_my_ms_video;
		}
		// 0 means there is no label for this chid.
		return 0;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder is always attached in newView, so every recycled view carries one.
		MyChannelViewHolder holder = (MyChannelViewHolder) view.getTag();
		final int type = cursor.getInt(typeIndex);
		final String chid = cursor.getString(chidIndex);
		// For type 100 the icon and name come from resources chosen by chid. All other types read
		// the image URL and name from the cursor.
		if (type == 100) {
			holder.image.display(null, getIconRes(chid));
			holder.titleView.setText(getIconTextRes(chid));
		} else {
			holder.image.display(cursor.getString(imgIndex), R.drawable.xiao_mi_e_channel);
			holder.titleView.setText(cursor.getString(nameIndex));
		}
		holder.subtitleView.setText(cursor.getString(msgIndex));
		long time = cursor.getLong(timeIndex);
		// A time of 0 or less clears the time text.
		if (time > 0) {
			holder.timeView.setText(DateUtils3.formatRelativeDate(time));
		} else {
			holder.timeView.setText("");
		}
		
		int count = cursor.getInt(countIndex);
		// A count of 0 or less hides the badge. INVISIBLE keeps its space, so the row layout does
		// not shift.
		if (count > 0) {
			holder.countView.setText(count + "");
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		MyChannelViewHolder holder = new MyChannelViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.channelName);
		holder.subtitleView = (TextView) view.findViewById(R.id.lastMessage);
		holder.countView = (TextView) view.findViewById(R.id.count);
		holder.timeView = (TextView) view.findViewById(R.id.time);
		holder.image = (AsyncImageView) view.findViewById(R.id.channelIcon);
		view.setTag(holder);
		return view;
	}
}
