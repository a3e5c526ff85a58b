/*
 * Supplies the manual's gallery with one image per help drawable. A ManualViewHolder stored in
 * each view's tag lets recycled views skip the lookup. Pages are inflated with the owning
 * activity's inflater.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidphone.R;

class ManualPagerAdapter extends BaseAdapter {
	final UserManualAcitiviy owner;
	/**
	 * The page count and the indicator dots both come from this array's length, so adding a
	 * drawable adds a page.
	 */
	int[] imageResIds = { R.drawable.help_1000, R.drawable.help_1001,
			R.drawable.help_1002 };

	public ManualPagerAdapter(UserManualAcitiviy owner, Context context) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManualViewHolder holder;
		if (convertView == null) {
			convertView = this.owner.getLayoutInflater().inflate(
					R.layout.manual_item, null);
			holder = new ManualViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.manual_item_image);

			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so only its image is swapped.
			holder = (ManualViewHolder) convertView.getTag();
		}

		holder.image.setImageResource(imageResIds[position]);

		return convertView;
	}
}
