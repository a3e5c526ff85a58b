/*
 * Lists variety episodes as plain TextViews, each labelled with the episode code. When the code is
 * empty, the label is a fallback text set by setFallbackText. setEpisodes swaps the whole list and
 * refreshes the view.
 */
package com.zalnera.androidphone.ui.download.series;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

final class VarietyEpisodeAdapter extends BaseAdapter {
	final VarietyPlayView owner;
	private ArrayList<PositionedAdItem> episodes;
	private String fallbackText;

	public VarietyEpisodeAdapter(VarietyPlayView view, ArrayList episodes) {
		owner = view;
		this.episodes = episodes;
	}

	public void setFallbackText(String text) {
		fallbackText = text;
	}

	public void setEpisodes(ArrayList<PositionedAdItem> values) {
		episodes = values;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return episodes.size();
	}

	@Override
	public Object getItem(int position) {
		return episodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call builds a new TextView and ignores the recycled view; the item is stored in the tag
	 * so it can be read back from the view.
	 */
	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		PositionedAdItem item = episodes.get(position);
		TextView textView = new TextView(owner.context);
		textView.setTag(item);
		textView.setPadding(DisplayUtil.dipToPx(owner.context, 12.0), DisplayUtil.dipToPx(owner.context, 12.0), DisplayUtil.dipToPx(owner.context, 12.0), DisplayUtil.dipToPx(owner.context, 12.0));
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(14);
		// If setFallbackText was never called, fallbackText is null and an episode with an empty
		// code shows no text.
		textView.setText(TextUtils.isEmpty(item.getCode()) ? fallbackText : item.getCode());
		textView.setTextColor(owner.context.getResources().getColor(R.color.tab_text_color));
		textView.setBackgroundResource(R.drawable.common_item_background_selector);
		return textView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
