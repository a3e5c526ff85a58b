/*
 * Adapter for the episode dialog's list that reads rows straight from the dialog's items and
 * recycles row views through a view holder. Each row shows the group's url field as its title and
 * an icon chosen by its type. A check mark appears when the type equals the dialog's selectedId.
 * Every data change also makes the dialog resize its list to fit all rows.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.videolist.VideoUtils;

class EpisodeListAdapter extends BaseAdapter {
	final EpisodeSelectDialog dialog;

	EpisodeListAdapter(EpisodeSelectDialog episodeSelectDialog) {
		dialog = episodeSelectDialog;
	}
	
	@Override
	public int getCount() {
		// A null item list counts as empty.
		return dialog.items == null ? 0 : dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeViewHolder holder;
		if (convertView != null) {
			// A recycled row carries its holder as its tag, set when the row was first inflated.
			holder = (EpisodeViewHolder) convertView.getTag();
		} else {
			convertView = dialog.inflater.inflate(R.layout.select_virtual_item, null);
			holder = new EpisodeViewHolder(dialog);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_image);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		
		String title = dialog.items.get(position).url;
		int id = dialog.items.get(position).type;

		holder.titleText.setText(title);
		// Selection is matched on the group's type number, not on the object.
		if (dialog.selectedId == id) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so titles stay in line from row
			// to row.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		holder.thumbnail.setBackgroundDrawable(VideoUtils.getTypeIcon(dialog.context, id));
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Resizing after each change keeps the list height equal to the row count times the height
		// of one row.
		dialog.adjustListHeight();
	}
}
