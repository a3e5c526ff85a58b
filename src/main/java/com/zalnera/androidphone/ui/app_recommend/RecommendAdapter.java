/*
 * Feeds the category-grouped recommend list from activity.appList, which is read live on each
 * call. getView reuses rows through a RecommendViewHolder. It shows a category header only on the
 * first item of each group and fills the row text and icon, plus a mark badge in tag. It binds the
 * install button through activity.bindDownloadButton with a DownloadItem built from the item. Taps
 * on the icon open the detail screen, and taps on the row are routed to the icon.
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

class RecommendAdapter extends BaseAdapter {

	final AppRecommendActivity activity;
	private String lastCategory = "";

	RecommendAdapter(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.appList.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appList.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder = null;

		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.vod_listview_item, null);
			holder = new RecommendViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.content);
			holder.icon = (AsyncImageView) convertView.findViewById(R.id.icon);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.count = (TextView) convertView.findViewById(R.id.down_count);
			holder.installButton = (android.widget.Button) convertView.findViewById(R.id.installButton);
			holder.divider = convertView.findViewById(R.id.divider);
			// The holder field badge receives the category label view, and the field tag receives
			// the R.id.badge view that shows the mark.
			holder.badge = (TextView) convertView.findViewById(R.id.category);
			holder.divider2 = convertView.findViewById(R.id.divider2);
			holder.tag = (TextView) convertView.findViewById(R.id.badge);
			AppHelper.postToParent(holder.installButton);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		
		// Listeners are replaced on every bind because the view and holder are recycled across
		// positions.
		View.OnClickListener listener = new RecommendItemClickListener(this,holder);
		convertView.setOnClickListener(listener);
		convertView.setFocusable(true);

		final com.jalvatia.v4.stream.SoftDetail app = activity.appList.items.get(position);

		// An item starts a group at position 0, or when its groupName differs from the previous
		// item's. For example, groups A, A, B show headers at positions 0 and 2. The previous
		// item's groupName must be non-null, since equals is called on it.
		if (position != 0 && activity.appList.items.get(position - 1).groupName.equals(app.groupName)) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
			holder.badge.setText(app.groupName);
		}
		lastCategory = app.groupName;
		holder.title.setText(app.getTitle());
		holder.subtitle.setText(app.getBrief());
		holder.icon.display(app.getIconUrl());
		// A size of 12 shows as "12M".
		holder.size.setText(app.getSize() + "M");
		holder.icon.setOnClickListener(new RecommendDetailClickListener(this,app,position));
		holder.count.setText(activity.getString(R.string.app_store_download_count_tip, app.getDownloadCount()));
		// mark 3 gives the green ad label, 1 the red recommend label and 2 the red new label. Any
		// other value hides tag, which matters for recycled rows.
		if (3 == app.mark) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(R.string.app_label_ad);
			holder.tag.setBackgroundResource(R.drawable.app_ad_green_shape);
		} else if (1 == app.mark) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(R.string.app_label_recommend);
			holder.tag.setBackgroundResource(R.drawable.app_ad_red_shape);
		} else if (2 == app.mark) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(R.string.app_label_new);
			holder.tag.setBackgroundResource(R.drawable.app_ad_red_shape);
		} else {
			holder.tag.setVisibility(View.GONE);
		}
		// A new DownloadItem with type "app" is built per bind. The id is stringified by
		// concatenation, so 42 becomes "42".
		com.jalvatia.v4.stream.DownloadItem item = new com.jalvatia.v4.stream.DownloadItem();
		item.setTitle(app.getTitle());
		item.setAppId("" + app.getAppId());
		item.setIconUrl(app.getIconUrl());
		item.setDownloadUrl(app.getDownloadUrl());
		item.type = "app";
		activity.bindDownloadButton(activity, holder.installButton, item, position);

		return convertView;
	}
}
