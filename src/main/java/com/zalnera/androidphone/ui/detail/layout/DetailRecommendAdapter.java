/*
 * Supplies recommendation cells to a grid, showing at most three at first and revealing more three
 * at a time. getCount reports visibleCount, and hasMore says whether another page remains;
 * loadMore grows the count, and resetVisible folds it back to three. Every notifyDataSetChanged
 * also calls the collapse listener, so the owner hears of each change in the visible count.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ImageUrlAdapter;
import com.jalvatia.v4.stream.RecommendItem;

import java.util.List;

public class DetailRecommendAdapter extends BaseAdapter {
	private final Context context;
	private List<RecommendItem> items;
	private int visibleCount;
	private boolean hasMore = true;
	private CollapseListener changeListener;
	private LayoutInflater inflater;

	/**
	 * Example: eight items start at three with more to show, and two items start at two with none.
	 * An empty or null list leaves visibleCount at 0 and hasMore true until loadMore clears it.
	 */
	public DetailRecommendAdapter(Context context, List<RecommendItem> items,
			CollapseListener listener) {
		this.context = context;
		this.items = items;
		this.changeListener = listener;

		if (items != null && items.size() > 0) {
			if (items.size() > 3) {
				visibleCount = 3;
			} else {
				visibleCount = items.size();
				hasMore = false;
			}
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * With eight items, the first call shows six and returns true, and the second shows all eight
	 * and returns false, because eight is not above nine.
	 */
	public boolean loadMore() {
		if (hasMore) {
			if (items != null && items.size() > visibleCount + 3) {
				visibleCount += 3;
			} else {
				visibleCount = items != null ? items.size() : 0;
				hasMore = false;
			}
			notifyDataSetChanged();
		}
		return hasMore;
	}

	public void resetVisible() {
		// Lists of three or fewer keep their count, but listeners are still notified.
		if (items != null && items.size() > 3) {
			visibleCount = 3;
			hasMore = true;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return visibleCount;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		RecommendItem item = items.get(position);
		RecommendViewHolder v;
		if (convertView == null) {
			itemView = inflater.inflate(
					R.layout.detail_recommend_item_layout, null);
			v = new RecommendViewHolder(this);
			v.itemView = itemView.findViewById(R.id.detail_recommend_imgs);
			itemView.setTag(v);
		} else {
			itemView = convertView;
			v = (RecommendViewHolder) convertView.getTag();
		}

		TextView title = (TextView) itemView
				.findViewById(R.id.detail_recommend_title);

		int width = DisplayUtil.getScreenWidth(context);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView
				.findViewById(R.id.detail_recommend_outer_layout)
				.getLayoutParams();
		// Three cells share the screen width less 24dp, and each height is the width over 0.75. On
		// a 1080px screen where 24dp is 72px, each cell is 336 by 448.
		if (layoutParams.width != (width - DisplayUtil.dipToPx(context, 24.0)) / 3) {
			layoutParams.width = (width - DisplayUtil.dipToPx(context, 24.0)) / 3;
			layoutParams.height = (int) (layoutParams.width / 0.75);
		}
		String titleText = item.getTitle();
		titleText = TextUtils.isEmpty(titleText) ? "" : titleText;
		title.setText(titleText);

		ImageUrlAdapter imageUrlAdapter = new ImageUrlAdapter(context);
		((AsyncImageView) v.itemView).display(imageUrlAdapter.adaptUrl(
				"http://img31.media.example/sp96/" + item.coverPath));

		return itemView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The listener is called with no null check, so one must be given to the constructor.
		changeListener.onCollapse();
	}

}
