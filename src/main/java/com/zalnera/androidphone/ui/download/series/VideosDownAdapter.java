/*
 * Shows downloadable episodes by their codes and, when showStatus is set, with a download state.
 * Compact mode gives single-line, padded rows of natural height; the other mode gives centred rows
 * whose height is derived from the screen width. The state is looked up in DownloadDbUtil for each
 * bound row: no record, a record with control value 3, or any other record. Each state sets its
 * own icon and background, and in the other mode its own text colour. setItems replaces the list
 * and refreshes the view.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

public class VideosDownAdapter extends BaseAdapter {
	private Context context;
	private float density;
	private List<PositionedAdItem> items;
	private LayoutInflater inflater;

	private boolean compact = false;
	private BasePlaySelectView selectView;
	private boolean showStatus;

	public VideosDownAdapter(Context context, List<PositionedAdItem> items, boolean isHorizontal, boolean showStatus, BasePlaySelectView selectView) {
		this.items = items;
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
		this.compact = isHorizontal;
		this.showStatus = showStatus;
		this.selectView = selectView;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null when no list has been set, and getCount reports zero rows in that case.
	 */
	public AdItem getEntry(int position) {
		if (items == null) {
			return null;
		}
		if (compact) {
			return items.get(position);
		}
		return items.get(position);
	}

	public void setItems(ArrayList<PositionedAdItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.video_item, parent, false);
		}

		TextView numView = (TextView) view.findViewById(R.id.num);
		ImageView isLoadImageView = (ImageView) view.findViewById(R.id.is_load_img);

		AdItem entry = getEntry(position);
		int height;
		int parentWidth = DisplayUtil.getScreenWidth(context);
		int padding = DisplayUtil.dipToPx(context, 64.0);
		// On a 1080px screen at density 3, 64dp is 192px, so each cell is (1080 - 192) / 5 = 177px
		// wide and a non-compact row is (int)(177 * 0.6) = 106px high.
		int itemWidth = (parentWidth - padding) / 5;
		if (compact) {

			numView.setLines(1);
			numView.setEllipsize(TextUtils.TruncateAt.END);

			// set size
			numView.setTextSize(14);

			numView.setPadding(DisplayUtil.dipToPx(context, 12.0), DisplayUtil.dipToPx(context, 12.0), DisplayUtil.dipToPx(context, 12.0), DisplayUtil.dipToPx(context, 12.0));

			numView.setGravity(Gravity.CENTER_VERTICAL);

			// set height
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {

			numView.setTextSize(16);
			numView.setLines(1);
			numView.setGravity(Gravity.CENTER);
			height = (int) (itemWidth * 0.6);

		}
		// The base colour is reset on each bind, so a recycled row does not keep the grey of an
		// earlier status.
		numView.setTextColor(context.getResources().getColor(R.color.tab_text_color));
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		if (showStatus) {
			// Remote items are looked up by play link and other items by cache key, both with the
			// resolved time.
			boolean isFileExist = entry.isRemote() ? DownloadDbUtil.hasPlaylink(context, entry.resolveTime()) : DownloadDbUtil.existsChannel(context, entry.getCacheKey(), entry.resolveTime());
			if (isFileExist) {
				// A control value of 3 selects the downloaded icon and background; any other value
				// selects the downloading ones.
				if (DownloadDbUtil.queryControl(context, entry.getCacheKey(), entry.resolveTime()) == 3) {
					isLoadImageView.setImageResource(R.drawable.pp_item_downloaded);
					view.setBackgroundResource(R.drawable.pp_common_item_background_selected);
					if (!compact)
						numView.setTextColor(context.getResources().getColor(R.color.text_color_commen_gray_selector));

				} else {
					isLoadImageView.setImageResource(R.drawable.pp_item_downloading);
					view.setBackgroundResource(R.drawable.pp_common_item_background_focus);
					if (!compact)
						numView.setTextColor(context.getResources().getColor(R.color.category_text_gray));
				}
			} else {
				// Resource 0 clears the image, removing any status icon left over from a recycled
				// row.
				isLoadImageView.setImageResource(0);
				view.setBackgroundResource(R.drawable.common_item_background_selector);
			}

		}
		numView.setText(entry.getCode());
		return view;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
