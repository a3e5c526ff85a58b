/*
 * Backs the downloading list with the main activity's downloadingMap and reads rows by their
 * position in the map's value order. getView builds or reuses a row through a
 * DownloadingViewHolder kept as the view tag. It fills icon, title, progress, percent, speed and
 * toggle from the DownloadInfo. It then attaches new click, touch, long-click and toggle listeners
 * bound to that DownloadInfo. Those listeners call back into the activity to open, pause, resume
 * or delete a download, which can change the map this adapter reads.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.util.ResourceUtil;
import com.jalvatia.v4.util.ScreenUtil;

class DownloadingListAdapter extends BaseAdapter {


	DownloadingListAdapter(GCMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Count follows the live map size, so an entry removed from the map drops out on the next
	 * redraw.
	 */
	public int getCount() {
		return activity.downloadingMap.size();
	}

	/**
	 * A position past the end gives null rather than throwing. Every call copies all values into a
	 * new array, so row order is whatever order the map iterates in.
	 */
	public Object getItem(int position) {
		if (position >= activity.downloadingMap.size())
			return null;
		else
			return activity.downloadingMap.values()
					.toArray(new DownloadInfo[0])[position];
	}

	/**
	 * The id is only the position, so it does not follow a download when rows shift.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// Declared as Object and cast at each use; it holds a DownloadingViewHolder in both
		// branches.
		Object holder;
		// Only a fresh view is inflated, looked up and sized. A recycled view gets its holder back
		// from the tag, so this sizing runs once per view.
		if (view == null) {
			holder = new DownloadingViewHolder(activity);
			view = activity.getLayoutInflater().inflate(
					ResourceUtil.getLayoutId("gc_main_downloading_item"), null);
			((DownloadingViewHolder) holder).image = (AsyncImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_icon"));
			((DownloadingViewHolder) holder).cover = (ImageView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_icon_cover"));
			((DownloadingViewHolder) holder).title = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_title"));
			((DownloadingViewHolder) holder).progress = (ProgressBar) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_progress"));
			((DownloadingViewHolder) holder).speed = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_speed"));
			((DownloadingViewHolder) holder).percent = (TextView) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_percent"));
			((DownloadingViewHolder) holder).toggle = (ToggleButton) view
					.findViewById(ResourceUtil
							.getViewId("gc_main_downloading_item_button"));
			view.setTag(holder);
			android.widget.RelativeLayout.LayoutParams iconParams = (android.widget.RelativeLayout.LayoutParams) ((DownloadingViewHolder) holder).image
					.getLayoutParams();
			// The icon box is a scaled 80 by 80 square.
			iconParams.width = ScreenUtil.scale(80F);
			iconParams.height = ScreenUtil.scale(80F);
			((DownloadingViewHolder) holder).image.setLayoutParams(iconParams);
			android.widget.RelativeLayout.LayoutParams toggleParams = (android.widget.RelativeLayout.LayoutParams) ((DownloadingViewHolder) holder).toggle
					.getLayoutParams();
			// The pause and resume toggle is a scaled 120 by 120 square.
			toggleParams.width = ScreenUtil.scale(120F);
			toggleParams.height = ScreenUtil.scale(120F);
			((DownloadingViewHolder) holder).toggle
					.setLayoutParams(toggleParams);
			// The row is full width with a fixed scaled height of 120.
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.scale(120F)));
		} else {
			holder = (DownloadingViewHolder) view.getTag();
		}
		// Same lookup as getItem but without the bounds check, so position must be below the map
		// size as getCount reported it.
		final DownloadInfo info = activity.downloadingMap
				.values().toArray(
						new DownloadInfo[0])[position];
		((DownloadingViewHolder) holder).image.display(info.appIcon);
		((DownloadingViewHolder) holder).title.setText(info.title);
		((DownloadingViewHolder) holder).cover.setVisibility(View.INVISIBLE);
		((DownloadingViewHolder) holder).toggle
				.setOnClickListener(new DownloadingToggleClickListener(this, (DownloadingViewHolder)holder,info));
		// The product is computed in long before dividing: 25,000 of 100,000 bytes gives 2,500,000
		// / 100,000 = 25 and 25%. A zero total skips the division and shows 0%.
		if (info.totalBytes > 0L) {
			((DownloadingViewHolder) holder).progress
					.setProgress((int) ((100L * info.currentBytes) / info.totalBytes));
			((DownloadingViewHolder) holder).percent
					.setText((new StringBuilder(String
							.valueOf((int) ((100L * info.currentBytes) / info.totalBytes))))
							.append("%").toString());
		} else {
			((DownloadingViewHolder) holder).progress.setProgress(0);
			((DownloadingViewHolder) holder).percent.setText("0%");
		}
		// control 1 shows downloadSpeed / 1000 as KB/s, so 153600 gives 153KB/s after integer
		// division. control 0 shows the waiting text. Both keep the toggle checked. Any other
		// value unchecks it and shows the paused text.
		if (info.control == 1) {
			((DownloadingViewHolder) holder).toggle.setChecked(true);
			((DownloadingViewHolder) holder).speed
					.setText((new StringBuilder(String
							.valueOf(info.downloadSpeed / 1000L))).append("KB/s")
							.toString());
		} else if (info.control == 0) {
			((DownloadingViewHolder) holder).toggle.setChecked(true);
			((DownloadingViewHolder) holder).speed.setText(ResourceUtil.getString(
					activity, "gc_wait"));
		} else {
			((DownloadingViewHolder) holder).toggle.setChecked(false);
			((DownloadingViewHolder) holder).speed.setText(ResourceUtil.getString(
					activity, "gc_paused"));
		}
		// Listeners are rebuilt on every bind because a recycled row may now show a different
		// DownloadInfo; each setter replaces the previous listener.
		view.setOnClickListener(new DownloadingItemClickListener(this,info));
		// This touch listener returns false, so the click and long-click set here still get the
		// gesture after the cover is shown.
		view
				.setOnTouchListener(new DownloadingItemTouchListener(
						this));
		// A long press asks for confirmation before this row's download is deleted.
		view
				.setOnLongClickListener(new DownloadingItemLongClickListener(
						this,info));
		return view;
	}
	/**
	 * Owning activity; row listeners reach its downloadingMap, downloadManager, network check and
	 * refresh methods through this field.
	 */
	final GCMainActivity activity;


}
