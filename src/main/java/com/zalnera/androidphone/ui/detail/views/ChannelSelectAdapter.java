/*
 * Feeds ChannelSelectDialog's render-device list into its ListView, one single-line TextView per
 * device showing its name. The row whose uuid equals the dialog's selectedId is drawn in brick
 * red, and the others in little_black. Every data-change notification also asks the dialog to size
 * its list.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;

class ChannelSelectAdapter extends BaseAdapter {
	final ChannelSelectDialog dialog;

	ChannelSelectAdapter(ChannelSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// Reads the dialog's shared list on each call, so a null list gives an empty menu.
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
		TextView text;


			// Each call builds a new row and tags it with its device.
			text = new TextView(dialog.context);
			text.setTag(dialog.items.get(position));

		text.setPadding(DisplayUtil.dipToPx(dialog.context, 24.0), DisplayUtil.dipToPx(dialog.context,
				12.0), 0, DisplayUtil.dipToPx(dialog.context, 12.0));

		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setSingleLine();
		text.setEllipsize(TextUtils.TruncateAt.END);
		text.setTextSize(18);

		if (dialog.selectedId != null&&dialog.selectedId.equals(dialog.items.get(position).uuid))
		{
			text.setTextColor(dialog.getContext().getResources().getColor(R.color.brick_red));
		}
		else
		{
			text.setTextColor(dialog.getContext().getResources().getColor(R.color.little_black));
		}
		text.setText(dialog.items.get(position).name);

		return text;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Runs after the base notification so the dialog measures rows against the current count.
		dialog.adjustListHeight();
	}
}
