/*
 * Builds and binds one VIP section as a vertical list: a header at child 0, then horizontal rows
 * of grid cells. setData builds the views once through render, then fills them through
 * refreshData, which can run again to rebind new data into the same cells.
 */
package com.zalnera.androidphone.layout.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.stream.VipSection;

import java.util.ArrayList;

public class VipItemTemplate extends BaseView {
	public static int DEFAULT_COLUMNS = 3;
	private Context context;
	
	private int columns = 0;

	private ArrayList<VideoInfo> items;

	VipSection data;

	public VipItemTemplate(Context context, String source) {
		super(context, -1);
		this.context = context;
		this.columns = DEFAULT_COLUMNS;
		this.source = source;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Inflates the header and adds it as the next child; render calls it first so refreshData
	 * finds the header at child 0.
	 */
	private void addHeader() {
		LayoutInflater inflater = LayoutInflater.from(context);
		Resources res = context.getResources();
		VipHeaderHolder holder = new VipHeaderHolder(this);

		View header = inflater.inflate(R.layout.banner_item, null);

		holder.titleView = (TextView) header.findViewById(R.id.subtitle);
		holder.iconView = (ImageView) header.findViewById(R.id.action_more);
		header.setPadding(0, res.getDimensionPixelSize(R.dimen.grid_header_padding_top), 0, res.getDimensionPixelSize(R.dimen.grid_header_padding_bottom));

		header.setTag(holder);
		addView(header);
	}

	/**
	 * Lays out one cell per item, columns cells per row, and sizes each poster from the screen
	 * width.
	 */
	private void addRows() {
		if (items != null) {
			int size = items.size();
			Resources res = context.getResources();
			LayoutInflater inflater = LayoutInflater.from(context);
			LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			// The context must be an Activity, since the screen width is read from its window
			// manager; any other context fails this cast.
			int containerWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			// Rounds up, e.g. 7 items in 3 columns give 7/3 = 2 plus 1 = 3 rows, the last holding
			// one cell.
			int rows = size / columns + (size % columns == 0 ? 0 : 1);

			for (int j = 0; j < rows; j++) {
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				int padding = res.getDimensionPixelSize(R.dimen.grid_padding_left);
				row.setPadding(padding, 0, padding, 0);

				for (int i = 0; i < columns; i++) {
					if (columns * j + i >= size) {
						break;
					}

					VideoInfo item = items.get(columns * j + i);

					VipCellHolder holder = new VipCellHolder(this);

					View cell = inflater.inflate(R.layout.vip_grid_cell, this, false);

					int cellPadding = res.getDimensionPixelSize(R.dimen.vip_grid_cell_padding_hori);
					cell.setPadding(cellPadding, res.getDimensionPixelSize(R.dimen.vip_grid_cell_padding_top), cellPadding, res.getDimensionPixelSize(R.dimen.vip_grid_cell_padding_bottom));

					holder.poster = (AsyncImageView) cell.findViewById(R.id.zy_poster);
					RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
					// Image width: the row's inner width split per column, minus cell padding and
					// poster margins and padding; e.g. 1080 wide with 20 padding per side and 3
					// columns gives 346 before those deductions.
					int cellWidth = (containerWidth - row.getPaddingLeft() - row.getPaddingRight()) / columns - (cell.getPaddingLeft() + cell.getPaddingRight() + posterParams.leftMargin + posterParams.rightMargin + holder.poster.getPaddingLeft() + holder.poster.getPaddingRight());
					posterParams.width = cellWidth + holder.poster.getPaddingLeft() + holder.poster.getPaddingRight();
					// Height is the image width divided by 0.75, e.g. 300 gives 400, plus the
					// poster's vertical padding.
					posterParams.height = holder.poster.getPaddingTop() + (int) (cellWidth / 0.75f) + holder.poster.getPaddingBottom();

					holder.nameText = (TextView) cell.findViewById(R.id.name);
					holder.badgeImage = (ImageView) cell.findViewById(R.id.zy_corner);
					holder.descText = (TextView) cell.findViewById(R.id.subtitle);
					holder.extraText = (TextView) cell.findViewById(R.id.score);
					holder.coverImage = (ImageView) cell.findViewById(R.id.grid_over_img);
					RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
					coverParams.width = posterParams.width;
					coverParams.height = posterParams.height;

					cell.setTag(holder);
					// Cells in the last row keep the params from inflation; every other row uses
					// the shared width-0, weight-1 params so cells share the row evenly.
					if (j == rows - 1) {
						row.addView(cell, i);
					} else {
						row.addView(cell, layoutParams);
					}
				}
				addView(row);
			}
		}
	}

	/**
	 * Each call appends another header and set of rows to the existing children; views are built
	 * empty and filled only by refreshData.
	 */
	public void render() {
		if (data == null || data.items == null) {
			AppLog.error("data set null");
		} else {
			addHeader();
			addRows();
		}
	}

	/**
	 * Expects a VipSection; render must precede refreshData, which reads the header and rows it
	 * created.
	 */
	@Override
	public void setData(AdBase dataSet) {
		if (dataSet == null) {
			AppLog.error("data set error");
		} else {
			data = (VipSection) dataSet;
			this.items = data.items;
			if (items == null) {
				AppLog.error("data set error");
			} else {
				render();
				refreshData(data);
			}
		}
	}

	@Override
	public void setItems(ArrayList<? extends AdBase> items) {

	}

	/**
	 * Rebinds existing cells without adding or removing rows, so cells past the new item count
	 * keep their old content.
	 */
	@Override
	public void refreshData(AdBase dataSet) {
		if (dataSet == null) {
			AppLog.error("data set error");
		} else {
			data = (VipSection) dataSet;
			this.items = data.items;
			if (items == null) {
				AppLog.error("data set error");
			} else {
				// Child count includes the header, so the rows are children 1 to count-1.
				int rows = getChildCount();
				VipHeaderHolder header = (VipHeaderHolder) getChildAt(0).getTag();
				// The header is hidden when the title is null or empty; the more icon and its
				// click listener are set only when a more URL exists.
				if (header == null || data.getTitle() == null || "".equals(data.getTitle())) {
					getChildAt(0).setVisibility(View.GONE);					
				} else {
					getChildAt(0).setVisibility(View.VISIBLE);
					header.titleView.setText(data.getTitle());
					if (TextUtils.isEmpty(data.getMoreUrl())) {
						header.iconView.setVisibility(View.GONE);
					} else {
						header.iconView.setVisibility(View.VISIBLE);
						getChildAt(0).setOnClickListener(new VipMoreClickListener(this));
					}
				}			

				for (int i = 1; i < rows; i++) {
					ViewGroup row = (ViewGroup) getChildAt(i);

					int size = row.getChildCount();
					// the item index advances once per cell, null items included
					for (int j = 0, k = (i - 1) * columns; j < size && k < data.items.size(); j++) {
						// Row i starts at item (i-1)*columns, e.g. with 3 columns row 2 binds
						// items 3 to 5.
						VideoInfo item = items.get(k);
						VipCellHolder holder = (VipCellHolder) row.getChildAt(j).getTag();
						if (item == null) {
							row.getChildAt(j).setVisibility(View.GONE);
							k++;
						} else {
							row.getChildAt(j).setVisibility(View.VISIBLE);
							holder.poster.display(item.getActors());
							row.getChildAt(j).setOnClickListener(new VipItemClickListener(this, item));

							String name = item.getImage();
							if (name != null && !"".equals(name)) {
								holder.nameText.setVisibility(View.VISIBLE);
								holder.nameText.setText(name);
							} else {
								holder.nameText.setVisibility(View.GONE);
							}

							String desc = item.getSubtitle();
							if (desc != null && !"".equals(desc)) {
								holder.descText.setVisibility(View.VISIBLE);
								holder.descText.setText(desc);
								holder.descText.setMaxLines(2);
							} else {
								holder.descText.setVisibility(View.GONE);
							}

							// The badge shows only when the extra value is non-empty and
							// getIconResId maps it to something other than -1.
							if (!TextUtils.isEmpty(item.getExtra())) {
								int iconResId = getIconResId(item.getExtra());
								if (iconResId != -1) {
									holder.badgeImage.setImageResource(iconResId);
									holder.badgeImage.setVisibility(View.VISIBLE);
								} else {
									holder.badgeImage.setVisibility(View.GONE);
								}
							} else {
								holder.badgeImage.setVisibility(View.GONE);
							}

							holder.extraText.setVisibility(View.GONE);
							k++;
						}
					}
				}
			}
		}

	}
}
