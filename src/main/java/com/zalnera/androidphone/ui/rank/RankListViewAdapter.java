/*
 * Binds the shared VideoInfo list to rank rows, reusing inflated rows through RankItemHolder.
 * useAltLabels, set by the activity for each result, picks between two styles. In one, the album
 * container shows a two-line title with hints on the left. In the other, the vip container shows a
 * single-line title with hints on the right. Hint text depends on the item type, and the first
 * three positions get medal drawables when showRankIcons is set.
 */
package com.zalnera.androidphone.ui.rank;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;

public class RankListViewAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<VideoInfo> items;
	private boolean showRankIcons;
	private boolean showSubtitle;
	
	/**
	 * Starts true, so rows use the alternate style until the activity sets it.
	 */
	private boolean useAltLabels = true;
	
	/**
	 * The list is kept by reference, so the activity's clear and addAll followed by
	 * notifyDataSetChanged is enough to refresh.
	 */
	public RankListViewAdapter(Activity context, ArrayList<VideoInfo> items, boolean showRankIcons,
			boolean showSubtitle) {
		this.context = context;
		this.items = items;
		this.showRankIcons = showRankIcons;
		this.showSubtitle = showSubtitle;
	}
	
	public void setUseAltLabels(boolean useAltLabels) {
		this.useAltLabels = useAltLabels;
	}
	
	public boolean areAllItemsEnabled() {
		return true;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Out-of-range positions and a null list yield null, which getView treats as nothing to bind.
	 */
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row is inflated only when convertView is null; otherwise its tag holder is reused, so
	 * every branch below sets both states of each view it touches.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		RankItemHolder holder;

		if (convertView == null) {
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.rank_list_item, null);
			holder = new RankItemHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
			holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			holder.countView = (TextView) view.findViewById(R.id.play_count);
			holder.thumbView = (ImageView) view.findViewById(R.id.img_thumb);
			holder.leftHintView = (TextView) view.findViewById(R.id.left_hint);
			holder.rightHintView = (TextView) view.findViewById(R.id.right_hint);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (RankItemHolder) view.getTag();
		}

		VideoInfo item = (VideoInfo) getItem(position);
		if (item == null) {
			return view;
		}

		holder.titleView.setText(item.getSubtitle());
		    
		holder.thumbView.setImageBitmap(null);
		holder.thumbView.setVisibility(View.GONE);
		// Concatenation makes the score text; if getScore returns an int, passing it directly
		// would select the setText(int resId) overload.
		holder.countView.setText(item.getScore() + "");
		
		holder.countView.setVisibility(View.VISIBLE);
		
		if (useAltLabels) {
			view.findViewById(R.id.album_container).setVisibility(View.VISIBLE);
			view.findViewById(R.id.vip_container).setVisibility(View.GONE);
			AsyncImageView imgView = (AsyncImageView) view.findViewById(R.id.img_album);
			imgView.display(item.getTags());
			// A null or empty value becomes "", and the separator below is hidden when the
			// subtitle text is empty.
			holder.subtitleView.setText(TextUtils.isEmpty(item.getImage())?"":item.getImage());
			
			view.findViewById(R.id.separator).setVisibility(holder.subtitleView.getText().length() == 0 ? View.GONE
					: View.VISIBLE);
			
			view.findViewById(R.id.separator2).setVisibility(View.GONE);
			
			holder.titleView.setSingleLine(false);
			holder.titleView.setLines(2);
		} else {
			view.findViewById(R.id.album_container).setVisibility(View.GONE);
			view.findViewById(R.id.vip_container).setVisibility(View.VISIBLE);
			AsyncImageView imgView = (AsyncImageView) view.findViewById(R.id.img_vip);
			imgView.display(item.getActors());
			holder.subtitleView.setText(TextUtils.isEmpty(item.getChannel())?"":item.getChannel());
					
			view.findViewById(R.id.separator).setVisibility(holder.subtitleView.getText().length() == 0 ? View.GONE
					: View.VISIBLE);
			
			view.findViewById(R.id.separator2).setVisibility(View.VISIBLE);
			
			holder.titleView.setSingleLine(true);
		}
		// Type "4" shows update info; types "2" and "3" show a rank hint unless rate and rank are
		// both 1. For rate 5 and rank 5 the no-change text gets 5; for rate 5 and rank 3 the
		// change text gets 3; all other items hide both hints.
		if("4".equals(item.getType())){
			if(useAltLabels){
				holder.leftHintView.setText(context.getString(R.string.rank_vip_update, item.updateInfo));
				holder.leftHintView.setVisibility(View.VISIBLE);
				holder.rightHintView.setVisibility(View.GONE);
			}else{
				holder.rightHintView.setText(context.getString(R.string.rank_vip_update, item.updateInfo));
				holder.rightHintView.setVisibility(View.VISIBLE);
				holder.leftHintView.setVisibility(View.GONE);
			}
		}else if ((item.getRate() != 1 || item.getRank() != 1) && ("2".equals(item.getType())||"3".equals(item.getType()))) {
			if (item.getRate() == item.getRank()) {// 未变化
				if(useAltLabels){
					holder.leftHintView.setText(context.getString(R.string.rank_channel_nochange, item.getRate()));
					holder.leftHintView.setVisibility(View.VISIBLE);
					holder.rightHintView.setVisibility(View.GONE);
				}else{
					holder.rightHintView.setText(context.getString(R.string.rank_channel_nochange, item.getRate()));
					holder.rightHintView.setVisibility(View.VISIBLE);
					holder.leftHintView.setVisibility(View.GONE);
				}
			} else if (item.getRate() != item.getRank()) {// 有变化
				if(useAltLabels){
					holder.leftHintView.setText(context.getString(R.string.rank_channel_change, item.getRank()));
					holder.leftHintView.setVisibility(View.VISIBLE);
					holder.rightHintView.setVisibility(View.GONE);
				}else{
					holder.rightHintView.setText(context.getString(R.string.rank_channel_change, item.getRank()));
					holder.rightHintView.setVisibility(View.VISIBLE);
					holder.leftHintView.setVisibility(View.GONE);
				}
			}
		}else{
			holder.leftHintView.setVisibility(View.GONE);
			holder.rightHintView.setVisibility(View.GONE);
		}

		// Positions past 2 clear the drawable, since a recycled row may still hold a medal.
		if (showRankIcons) {
			if (position == 0) {
				holder.rankIconView.setImageResource(R.drawable.rank_first);
			} else if (position == 1) {
				holder.rankIconView.setImageResource(R.drawable.rank_second);
			} else if (position == 2) {
				holder.rankIconView.setImageResource(R.drawable.rank_third);
			} else {
				holder.rankIconView.setImageDrawable(null);
			}
		}
		
		return view;
	}

}
