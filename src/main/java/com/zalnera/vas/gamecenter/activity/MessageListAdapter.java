/*
 * Builds message center rows from a list of message data. Each row view is cached per position in
 * activity.viewCache and reused for that same position. Every call rebinds title, text, date, icon
 * and the unread dot from the current item.
 */
package com.zalnera.vas.gamecenter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.util.ResourceUtil;

import java.util.ArrayList;

class MessageListAdapter extends BaseAdapter {

	final GCMessageCenterActivity activity;

	private LayoutInflater inflater;

	ArrayList<com.jalvatia.v4.msg.MsgData> items;

	/**
	 * The raw list is kept as given, so later changes to it show after the list is refreshed.
	 */
	public MessageListAdapter(GCMessageCenterActivity activity, Context context,
			ArrayList items) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		final MessageItemHolder item;

		// convertView is never used: each position inflates its row once and then reuses its own
		// cached view.
		if (activity.viewCache.get(position) == null) {
			view = inflater.inflate(ResourceUtil.getLayoutId("gc_message_item"), null);
			item = new MessageItemHolder(this);
			item.image = (AsyncImageView) view.findViewById(ResourceUtil
					.getViewId("gameImage"));
			item.dot = (ImageView) view.findViewById(ResourceUtil.getViewId("dotImage"));
			item.title = (TextView) view.findViewById(ResourceUtil.getViewId("msgTitle"));
			item.info = (TextView) view.findViewById(ResourceUtil.getViewId("msgInfo"));
			item.time = (TextView) view.findViewById(ResourceUtil.getViewId("msgTime"));

			// The holder is attached as the tag so a cached view can give back its child views.
			activity.viewCache.put(position, view);
			view.setTag(item);
		} else {
			view = activity.viewCache.get(position);
			item = (MessageItemHolder) view.getTag();
		}

		// Data is rebound even for cached views, so they show the current item.
		item.title.setText(items.get(position).name);
		item.info.setText(items.get(position).content);
		// Keeps the text before the first space, e.g. "A B" shows "A"; a value with no space is
		// shown whole.
		item.time.setText(items.get(position).time.split(" ")[0]);
		item.image.display(items.get(position).icon,
				ResourceUtil.getDrawableId("gc_icon_default"));

		// The dot marks unread messages: it is hidden when isRead returns true for the item's itemIndex as
		// a string.
		if (activity.isRead(
				new StringBuilder(String.valueOf(items.get(position).itemIndex))
						.toString())) {
			item.dot.setVisibility(View.GONE);
		} else {
			item.dot.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
