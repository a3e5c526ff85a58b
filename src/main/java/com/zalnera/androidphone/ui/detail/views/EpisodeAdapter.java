/*
 * List adapter that shows each video item as a single padded, ellipsized text row and highlights
 * the row holding the play view's selected video. setItems swaps in a new list and redraws, and an
 * item with an empty title shows the configured empty text.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import com.zalnera.androidphone.R;

final class EpisodeAdapter extends BaseAdapter {
	final VarietyPlayView view;

	public EpisodeAdapter(VarietyPlayView varietyPlayView,
			ArrayList<? extends AdItem> videos) {
		view = varietyPlayView;
		// The list is kept by reference, so later changes to it show up after the next
		// notifyDataSetChanged.
		this.items = videos;
	}

	private String emptyText;
	private ArrayList<? extends AdItem> items;

	public void setEmptyText(String defaultText) {
		this.emptyText = defaultText;
	}
	
	public void setItems(ArrayList<? extends AdItem> data) {
		this.items = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null before the adapter is asked for its count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdItem item = items.get(position);
		// A new TextView is built on every call and convertView is never reused; the item is
		// stored as the row's tag.
		convertView = new TextView(view.context);
		convertView.setTag(item);
		TextView textView = (TextView) convertView;
		// 12 dp is converted to pixels for each of the four sides.
		textView.setPadding(DisplayUtil.dipToPx(view.context, 12.0),
				DisplayUtil.dipToPx(view.context, 12.0),
				DisplayUtil.dipToPx(view.context, 12.0),
				DisplayUtil.dipToPx(view.context, 12.0));
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(14f);
		textView.setText(TextUtils.isEmpty(item.getTitle()) ? emptyText : item.getTitle());
		// Selection is by identity: only the exact object held as selectedVideo is highlighted,
		// not an equal copy of it.
		if (item == view.selectedVideo) {
			textView.setTextColor(view.context.getResources().getColor(
					R.color.detail_episode_selected_text));
			textView.setBackgroundResource(R.drawable.episode_item_selected_bg);
		} else {
			textView.setTextColor(view.context.getResources().getColor(
					R.color.detail_episode_normal_text));
			textView.setBackgroundResource(R.drawable.episode_item_normal_bg);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
