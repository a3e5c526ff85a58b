/*
 * Lays the dialog's series names out three to a row, with one adapter position per row. A cell is
 * coloured when its text equals the dialog's current selection. Every cell forwards its clicks to
 * the dialog, and each data change resizes the list to fit all rows.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.R;

class SeriesGridAdapter extends BaseAdapter {
	final SeriesSelectDialog dialog;

	SeriesGridAdapter(SeriesSelectDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Rounds up: 7 names give (7 + 2) / 3 = 3 rows, the last holding only index 6; a null list
	 * gives no rows.
	 */
	@Override
	public int getCount() {
		// three items per row
		return this.dialog.items == null ? 0 : (this.dialog.items.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return this.dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		GridViewHolder holder;
		// A recycled row keeps its holder in the tag, so the cells are looked up and wired to the
		// dialog only once per inflated row.
		if (convertView != null) {
			view = convertView;
			holder = (GridViewHolder) view.getTag();
		} else {
			view = this.dialog.inflater.inflate(R.layout.series_grid_item, null);
			holder = new GridViewHolder(this.dialog);
			holder.firstView = (TextView) view.findViewById(R.id.firstText);
			holder.firstView.setOnClickListener(this.dialog);
			holder.secondView = (TextView) view.findViewById(R.id.secondText);
			holder.secondView.setOnClickListener(this.dialog);
			holder.thirdView = (TextView) view.findViewById(R.id.thirdText);
			holder.thirdView.setOnClickListener(this.dialog);
			view.setTag(holder);
		}
		int size = this.dialog.items.size();
		// For row 2 of 7 names, index 6 is below 7 and fills the first cell, while 7 and 8 fail
		// their checks and those cells are not written.
		if (position * 3 < size) {
			holder.firstView.setText((CharSequence) this.dialog.items.get(position * 3));
			if (holder.firstView.getText().toString().equals(this.dialog.selected)) {
				holder.firstView.setTextColor(this.dialog.context.getResources().getColor(R.color.progress_color));
			}
		}
		if (position * 3 + 1 < size) {
			holder.secondView.setText((CharSequence) this.dialog.items.get((position * 3) + 1));
			if (holder.secondView.getText().toString().equals(this.dialog.selected)) {
				holder.secondView.setTextColor(this.dialog.context.getResources().getColor(R.color.progress_color));
			}
		}
		if (position * 3 + 2 < size) {
			holder.thirdView.setText((CharSequence) this.dialog.items.get((position * 3) + 2));
			if (holder.thirdView.getText().toString().equals(this.dialog.selected)) {
				holder.thirdView.setTextColor(this.dialog.context.getResources().getColor(R.color.progress_color));
			}
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The height is recalculated after every change because adjustListHeight sizes the list to
		// hold all rows.
		this.dialog.adjustListHeight();
	}
}
