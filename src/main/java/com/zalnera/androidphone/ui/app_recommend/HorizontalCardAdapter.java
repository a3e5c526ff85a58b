/*
 * Feeds the horizontal card row from activity.gridItems. The list is read live on each call, so
 * the adapter keeps no copy of its own. getView reuses card views through a HorizontalCardHolder
 * kept in the view tag and fills the icon and title. It picks a badge from the item's mark and
 * attaches a HorizontalDetailClickListener for that position.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;

/**
 * 必备软件横向滑动
 * 
 */
class HorizontalCardAdapter extends BaseAdapter{
   final AppMustRecommandActivity activity;
	HorizontalCardAdapter(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.gridItems.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.gridItems.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final com.jalvatia.v4.stream.SoftDetail app = activity.gridItems.items.get(position);
		HorizontalCardHolder holder = null;
		// A view is inflated only when none is recycled. The holder caches its three child
		// lookups, so a recycled view skips findViewById.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.vod_grid_item, null);
			holder = new HorizontalCardHolder(this);
			holder.icon = (AsyncImageView) convertView.findViewById(R.id.poster);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		} else {
			holder = (HorizontalCardHolder) convertView.getTag();
		}

		holder.icon.display(app.getIconUrl(), R.drawable.app_default_icon);
		holder.title.setText(app.getTitle());
		// mark 3 shows the ad label on green, 1 the recommend label on red and 2 the new label on
		// red. Any other value hides the badge, which must be set on every bind because a recycled
		// view may still show the previous item's badge.
		if (3 == app.mark) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(R.string.app_label_ad);
			holder.badge.setBackgroundResource(R.drawable.app_ad_green_shape);
		} else if (1 == app.mark) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(R.string.app_label_recommend);
			holder.badge.setBackgroundResource(R.drawable.app_ad_red_shape);
		} else if (2 == app.mark) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(R.string.app_label_new);
			holder.badge.setBackgroundResource(R.drawable.app_ad_red_shape);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled view opens the item now at this
		// position.
		convertView.setOnClickListener(new HorizontalDetailClickListener(this,app,position));

		return convertView;
	}
}
