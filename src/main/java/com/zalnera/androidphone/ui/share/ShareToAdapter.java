/*
 * Backs the share-target list with one button per provider, labelled from getContentId. Each
 * button's click goes to ShareToClickListener for that provider, and the divider is shown only for
 * logged-in providers.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

class ShareToAdapter extends BaseAdapter {
	final ShareToActivity activity;

	Context context;

	private LayoutInflater inflater;

	private ArrayList<ShareProvider> items;

	/**
	 * items is untyped; an element that is not a ShareProvider fails with ClassCastException in
	 * getView.
	 */
	public ShareToAdapter(ShareToActivity activity, Context context, ArrayList items) {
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
		ShareToViewHolder holder = null;

		// The holder is inflated and cached only for a fresh view. Text, listener and divider
		// visibility are rebound every time because recycled views keep the previous row's values.
		if (view == null) {
			view = inflater.inflate(R.layout.share_to_item, null);
			holder = new ShareToViewHolder(this);

			holder.button = (Button) view.findViewById(R.id.share_to_button);
			holder.divider = view.findViewById(R.id.share_to_divider);

			view.setTag(holder);
		} else {
			holder = (ShareToViewHolder) view.getTag();
		}

		ShareProvider item = items.get(position);

		holder.button.setText(item.getContentId());
		holder.button.setOnClickListener(new ShareToClickListener(this, item));
		holder.divider.setVisibility(item.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);

		return view;
	}
}
