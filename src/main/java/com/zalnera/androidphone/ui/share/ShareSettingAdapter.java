/*
 * Backs the share settings list. Each row shows a provider's icon and title plus an action label
 * that reads cancel when the provider is logged in and connect otherwise. Rows reuse inflated
 * views through ShareSettingViewHolder. Every bind attaches a ShareSettingClickListener for that
 * row's provider, which either unbinds it or starts login.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;

class ShareSettingAdapter extends BaseAdapter {
	final ShareSettingActivity activity;

	Context context;

	private LayoutInflater inflater;

	private ArrayList<ShareProvider> items;

	/**
	 * items is untyped; an element that is not a ShareProvider fails with ClassCastException in
	 * getView.
	 */
	public ShareSettingAdapter(ShareSettingActivity activity, Context context, ArrayList items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			return items.get(position);
		}

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ShareSettingViewHolder holder = null;

		// A view is inflated only when none is recycled, and its holder is stored in the tag so
		// later binds skip the lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.share_setting_item, null);
			holder = new ShareSettingViewHolder(this);

			holder.icon = (ImageView) view
					.findViewById(R.id.share_setting_icon);
			holder.title = (TextView) view
					.findViewById(R.id.share_setting_title);
			holder.action = (TextView) view
					.findViewById(R.id.share_setting_action);
            AppHelper.postToParent(holder.action);

			view.setTag(holder);
		} else {
			holder = (ShareSettingViewHolder) view.getTag();
		}

		ShareProvider item = items.get(position);

		holder.icon.setImageResource(item.getAppId());
		holder.title.setText(item.getContentId());

		// Label and listener are set on every bind because a recycled view still carries the
		// previous row's state.
		if (item.isLoggedIn()) {
			holder.action.setText(R.string.share_setting_cancel);
		} else {
			holder.action.setText("   " + activity.getString(R.string.share_setting_connect) + "   ");
		}

		holder.action.setOnClickListener(new ShareSettingClickListener(this, item));

		return view;
	}
}
