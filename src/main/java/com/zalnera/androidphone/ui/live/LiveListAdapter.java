/*
 * Binds LiveInfo entries to rows that show a title, a thumbnail, a logo whose URL goes through
 * ImageUrlAdapter, and start and end labels. The list given to the constructor is both stored and
 * handed to ArrayAdapter, so getView reads the same list the base class counts.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.ArrayList;

public class LiveListAdapter extends ArrayAdapter<LiveInfo> {
	public static final String TAG = LiveListAdapter.class.getSimpleName();

	private Activity activity;
	private ArrayList<LiveInfo> items;

	public LiveListAdapter(Activity context, ArrayList<LiveInfo> items) {
		super(context, R.layout.live_item, items);
		this.activity = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one. When inflating, attachToRoot is false because the
		// list view adds the row itself.
		if (convertView == null) {
			LayoutInflater vi = activity.getLayoutInflater();
			convertView = vi.inflate(R.layout.live_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.live_title);
		TextView startDate = (TextView) convertView.findViewById(R.id.live_start_date);
		TextView endDate = (TextView) convertView.findViewById(R.id.live_end_date);
		
		AsyncImageView thumb = (AsyncImageView) convertView.findViewById(R.id.thumb);
		AsyncImageView logo = (AsyncImageView) convertView.findViewById(R.id.live_logo);
		
		// Labels are reset on every bind because a recycled row still holds the previous item's
		// text.
		startDate.setText(this.activity.getString(R.string.live_start_date) );
		endDate.setText(this.activity.getString(R.string.live_end_date));

		LiveInfo mLiveItem = items.get(position);
		if (mLiveItem != null) {
			title.setText(mLiveItem.getTitle());
			thumb.display(mLiveItem.getImageUrl());
			logo.display(new ImageUrlAdapter(activity).adaptUrl(mLiveItem.getLogoUrl()));
			// The date fields are rewritten only when start, end and live date are all present.
			if (mLiveItem.getStartTime() != null && mLiveItem.getEndTime() != null && mLiveItem.getLiveDate() != null) {
				startDate.setText(String.format("", activity.getString(R.string.live_start_date), mLiveItem.getStartTime()));
				endDate.setText(String.format("", activity.getString(R.string.live_end_date), mLiveItem.getEndTime()));
			}
		}
		return convertView;
	}
}
