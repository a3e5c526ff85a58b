/*
 * List adapter for AdItem episode cells in two layouts, compact full-width rows or fixed-width
 * tiles. Each cell is sized from the screen density. It is then either marked with its download
 * state from DownloadDbUtil or, when that display is off, highlighted if it matches the selected
 * item by resolveTime. getItemAt maps positions to items for both getItem and getView.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;

import java.util.List;

public class Adapter extends BaseAdapter {

	private List<AdItem> items;
	private LayoutInflater inflater;
	private boolean showDownloadState;
	private float density;
	private boolean compact;
	private Context context;
	private AdItem selectedItem;

	/**
	 * In tile mode with 60 or more items, positions run backwards: with 60 items, position 0
	 * returns index 59. Compact mode and shorter lists keep the given order, and a null list
	 * returns null.
	 */
	public AdItem getItemAt(int position) {
		AdItem get;
		if (this.items == null) {
			return null;
		}
		int index;
		if (this.compact) {
			index = position;
		} else if (items.size() >= 60) {
			index = (items.size() - 1) - position;
		} else {
			index = position;
		}
		get = items.get(index);
		return get;
	}

	public int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int viewPosition, View convertView, ViewGroup viewGroup) {
		TextView buttonTextView;
		ImageView playIcon;
		int height;
		int width;
		AdItem item;
		View view;
		// Recycled views keep the previous item's styling, so the branches below set the text
		// colour, and in tile mode the background, again for each item.
		if (convertView == null) {
			view = inflater.inflate(R.layout.player_select_item, viewGroup,
					false);
		} else {
			view = convertView;
		}
		buttonTextView = (TextView) view.findViewById(R.id.episode_name);
		playIcon = (ImageView) view.findViewById(R.id.episode_is_playing);

		item = getItemAt(viewPosition);
		// start calculate view's position
		height = (int) (30 * density);

		if (compact) {
			height = (int) (48 * density);
			width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			buttonTextView.setLines(2);
			buttonTextView.setPadding((int) (10 * density), 0,
					(int) (10 * density), 0);
			buttonTextView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			width = (int) (50 * density);
			buttonTextView.setLines(1);
			buttonTextView.setGravity(Gravity.CENTER);
		}
		view.setLayoutParams(new AbsListView.LayoutParams(width, height));
		// end caculate view's position.

		if (this.showDownloadState) {
			boolean isDownloaded = false;
			// Remote items are checked through hasPlaylink by resolveTime alone, and local ones
			// through existsChannel with cache key and time.
			if (item.isRemote()) {
				isDownloaded = DownloadDbUtil.hasPlaylink(context,
						item.resolveTime());
			} else {
				isDownloaded = DownloadDbUtil.existsChannel(context,
						item.getCacheKey(), item.resolveTime());
			}
			if (isDownloaded) {
				// A control value of 3 selects the downloaded icon and colours, and any other
				// value for a stored item shows the downloading ones.
				if (DownloadDbUtil.queryControl(context, item.getCacheKey(),
						item.resolveTime()) == 3) {
					playIcon.setImageResource(R.drawable.episode_downloaded_icon);
					if (!compact) {
						buttonTextView.setTextColor(context.getResources()
								.getColor(R.color.ad_download_progress_highlight));
						view.setBackgroundResource(R.drawable.episode_item_downloaded_bg);
					}
				} else {
					playIcon.setImageResource(R.drawable.episode_downloading_icon);
					if (!compact) {
						buttonTextView.setTextColor(context.getResources()
								.getColor(R.color.follower_feed_count));
						view.setBackgroundResource(R.drawable.episode_item_downloading_bg);
					}
				}
			} else {
				// Resource 0 clears the icon for items not found in the download store.
				playIcon.setImageResource(0);
				if (!compact) {
					view.setBackgroundResource(R.drawable.episode_item_bg);
				}
				buttonTextView.setTextColor(Color.WHITE);
			}
			buttonTextView.setText(item.getCode());
		} else {
			buttonTextView.setText(item.getCode());
			buttonTextView.setTextColor(Color.WHITE);
			if (!compact) {
				view.setBackgroundResource(R.drawable.episode_item_bg);
			}
			// The selected item is matched by resolveTime. A selected tile shows only its selected
			// background, because its text is cleared.
			if (this.selectedItem != null
					&& this.selectedItem.resolveTime() == item.resolveTime()) {
				if (compact) {
					buttonTextView.setTextColor(context.getResources().getColor(R.color.follower_feed_count));
				} else {
					view.setBackgroundResource(R.drawable.player_episode_selected_bg);
					buttonTextView.setText("");
				}
			}
		}

		return view;
	}

}
