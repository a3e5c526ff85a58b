/*
 * Lays out SelectListDialog's strings three to a row, each cell a TextView whose click goes to the
 * dialog. Rows are recycled through a ViewHolder kept in the view's tag. Every data-change
 * notification makes the dialog resize its list.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class SelectListAdapter extends BaseAdapter {
	final SelectListDialog dialog;

	SelectListAdapter(SelectListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// The row count is the item count divided by three, rounded up: 7 items give (7 + 2) / 3 =
		// 3 rows.
		return (dialog.items == null ? 0 : ((dialog.items.size() + 2) / 3));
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
		ViewHolder holder;
		// A reused row already has its three cells and click targets, so only the texts and colors
		// change.
		if (convertView != null)
			holder = (ViewHolder) convertView.getTag();
		else {
			convertView = dialog.inflater.inflate(
					R.layout.plugin_comment_date_dialog_item, null);
			holder = new ViewHolder(dialog);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.plugin_comment_date_dialog_item_title);
			holder.titleView.setOnClickListener(dialog);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.plugin_comment_date_dialog_item_date);
			holder.dateView.setOnClickListener(dialog);
			holder.countView = (TextView) convertView
					.findViewById(R.id.plugin_comment_date_dialog_item_count);
			holder.countView.setOnClickListener(dialog);
			convertView.setTag(holder);
		}
		int size = dialog.items.size();
		// Row position covers items position*3 to position*3+2; for example, row 2 of 7 items sets
		// only the first cell, with item 6.
		if (position * 3 < size) {
			holder.titleView.setText(dialog.items.get(position * 3));
			// The cell matching the dialog's current selection turns orange.
			if(holder.titleView.getText().toString().equals(dialog.selected))
				holder.titleView.setTextColor(dialog.context.getResources().getColor(R.color.orange));
		}
		if (position * 3 + 1 < size) {
			holder.dateView.setText(dialog.items.get(position * 3 + 1));
			if(holder.dateView.getText().toString().equals(dialog.selected))
				holder.dateView.setTextColor(dialog.context.getResources().getColor(R.color.orange));
		}
		if (position * 3 + 2 < size) {
			holder.countView.setText(dialog.items.get(position * 3 + 2));
			if(holder.countView.getText().toString().equals(dialog.selected))
				holder.countView.setTextColor(dialog.context.getResources().getColor(R.color.orange));
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dialog.adjustListHeight();
	}
}
