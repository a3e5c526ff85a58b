/*
 * Feeds the vertical must-install list from activity.listItems, which is read live on each call.
 * getView reuses rows through a MustRecommendViewHolder kept in the tag. It fills the title,
 * brief, icon, size and download count and chooses a badge from the item's mark. It then passes a
 * DownloadItem built from the item to activity.bindDownloadButton for the install button. Taps on
 * the icon open the detail screen, and taps on the row are routed to the icon.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;

class MustRecommendAdapter extends BaseAdapter{
  final AppMustRecommandActivity activity;
	MustRecommendAdapter(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.listItems.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.listItems.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MustRecommendViewHolder holder = null;

		// A row is inflated only when none is recycled, and all seven child views are looked up
		// once into the holder.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.vod_listview_item, null);
			holder = new MustRecommendViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.content);
			holder.icon = (AsyncImageView) convertView.findViewById(R.id.icon);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.count = (TextView) convertView.findViewById(R.id.down_count);
			holder.installButton = (android.widget.Button) convertView.findViewById(R.id.installButton);
			holder.badge = (TextView) convertView.findViewById(R.id.badge);
			AppHelper.postToParent(holder.installButton);
			convertView.setTag(holder);
		} else {
			holder = (MustRecommendViewHolder) convertView.getTag();
		}

		// Both listeners are replaced on every bind because views are recycled across positions.
		// The row listener keeps the holder rather than the item, so it clicks whatever icon
		// listener was set most recently.
		View.OnClickListener listener = new MustItemClickListener(this,holder);
		convertView.setOnClickListener(listener);
		com.jalvatia.v4.stream.SoftDetail app = activity.listItems.items.get(position);
		holder.title.setText(app.getTitle());
		holder.subtitle.setText(app.getBrief());
		holder.icon.display(app.getIconUrl());
		// The size gets an "M" suffix, so a size of 12 shows as "12M".
		holder.size.setText(app.getSize() + "M");
		holder.count.setText(activity.getString(R.string.app_store_download_count_tip, app.getDownloadCount()));
		holder.icon.setOnClickListener(new MustDetailClickListener(this,app,position));
		// mark 3 gives the green ad label, 1 the red recommend label and 2 the red new label. Any
		// other value hides the badge, which a recycled row needs because it may still show the
		// previous badge.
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
		// A new DownloadItem with type "app" is built on every bind. The id becomes a string by
		// concatenation, so 42 becomes "42".
		com.jalvatia.v4.stream.DownloadItem item = new com.jalvatia.v4.stream.DownloadItem();
		item.setTitle(app.getTitle());
		item.setAppId("" + app.getAppId());
		item.setIconUrl(app.getIconUrl());
		item.setDownloadUrl(app.getDownloadUrl());
		item.type = "app";
		activity.bindDownloadButton(activity,holder.installButton, item, position);
		return convertView;
	}
  
}
