/*
 * Feeds ActionActivity's items list to its list view. It reads the list live, so
 * notifyDataSetChanged from ActionHandler shows the new data.
 */
package com.zalnera.androidphone.ui.watchaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.Episode;

class ActionAdapter extends BaseAdapter {

	final ActionActivity activity;

	ActionAdapter(ActionActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public int getCount() {
		// A null items list counts as empty.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused; only a fresh row is inflated.
		if (view == null)
			view = ((LayoutInflater) activity.getApplicationContext()
					.getSystemService("layout_inflater")).inflate(
							R.layout.action_list_item, null);
		// Guards against a position past the list; such a row keeps whatever its recycled view
		// showed. The episode remark is loaded as the icon image, with a default drawable.
		if(position < activity.items.size()){
			Episode item = activity.items.get(position);
			((AsyncImageView) view.findViewById(R.id.icon)).display(item.getRemark(), R.drawable.default_feature_small);
			((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		}
		return view;
	}

}
