/*
 * Lays out a titled grid of poster cells: a header, one horizontal row per group of two or three
 * items, and a one-pixel divider, then binds item data into them. The constructor picks the column
 * count from the style. setData builds the views once through populate and then fills them through
 * refreshData, which finds rows by the child order header, rows, divider. Poster size comes from
 * screen width and a per-style aspect ratio. Missing data, title, subtitle, badge or tag hides the
 * matching view.
 */
package com.zalnera.androidphone.layout.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

import java.util.ArrayList;

public class GridTemplate extends BaseView {

	public static int smallColumnCount = 2;
	public static int largeColumnCount = 3;
	public static int wideStyle = 1;

	com.jalvatia.v4.model.MoreItem data;
	private ArrayList<com.jalvatia.v4.model.ListItem> items;
	/**
	 * 0 and 1 give smallColumnCount columns and 2 gives largeColumnCount; for any other style,
	 * columnCount stays 0.
	 */
	private int style = -1;
	private int columnCount = 0;
	private Context context;

	public GridTemplate(Context context, int style, int type) {
		super(context, type);
		this.context = context;
		this.style = style;
		if (this.style == 0 || this.style == 1) {
			this.columnCount = smallColumnCount;
		} else if (this.style == 2) {
			this.columnCount = largeColumnCount;
		}
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Adds the header as child 0, keeping a holder in its tag so that refreshData can set the
	 * title and more icon.
	 */
	private void addHeader() {
		LayoutInflater inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		GridHolder gridHolder = new GridHolder(this);
		View gridView = inflater.inflate(R.layout.template_grid_header, null);
		gridHolder.titleView = (TextView) gridView.findViewById(R.id.title_title);
		gridHolder.iconView = (ImageView) gridView.findViewById(R.id.header_more_icon);
		gridView.setPadding(0, resources.getDimensionPixelSize(R.dimen.template_header_layout_padding_top), 0, resources.getDimensionPixelSize(R.dimen.template_header_layout_padding_bottom));
		gridView.setTag(gridHolder);
		addView(gridView);
	}

	/**
	 * Adds one horizontal row per group of columnCount items and sizes each poster to fit its
	 * column.
	 */
	private void addItemRows() {
		if (items == null)
			return;
		int number = items.size();
		int column = this.columnCount;
		int colWidth;
		int colHeight;
		Resources res = context.getResources();
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

		// This rounds up: 5 items in 2 columns give 2 + 1 = 3 rows, and the last row holds one
		// cell.
		int rows = number / column + ((number % column == 0) ? 0 : 1);
		for (int row = 0; row < rows; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			int padding = res.getDimensionPixelSize(R.dimen.template_grid_layout_padding_horizontal);
			rowLayout.setPadding(padding, 0, padding, 0);
			for (int col = 0; col < column && (row * column + col) < number; col++) {
				GridCellHolder holder = new GridCellHolder(this);
				View v = inflater.inflate(R.layout.template_grid_item, this, false);
				if (style == 0 || style == 1) {
					padding = res.getDimensionPixelSize(R.dimen.template_grid_layout_padding_horizontal);
					v.setPadding(padding, res.getDimensionPixelSize(R.dimen.template_grid_small_item_padding_top), padding,
							res.getDimensionPixelSize(R.dimen.template_grid_small_item_padding_bottom));
				} else if (style == 2) {
					padding = res.getDimensionPixelSize(R.dimen.template_grid_small_item_padding_horizontal);
					v.setPadding(padding, res.getDimensionPixelSize(R.dimen.template_grid_small_item_padding_vertical), padding,
							res.getDimensionPixelSize(R.dimen.template_grid_large_item_padding_bottom));
				}
				holder.poster = (AsyncImageView) v.findViewById(R.id.cell_movie_poster);
				RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.poster.getLayoutParams();
				// The column's share of the row's inner width, minus the cell padding, the poster
				// margins and the poster padding, leaves the image width.
				colWidth = (screenWidth - rowLayout.getPaddingLeft() - rowLayout.getPaddingRight()) / column
						- (v.getPaddingLeft() + v.getPaddingRight() + rp.leftMargin + rp.rightMargin
						+ holder.poster.getPaddingLeft() + holder.poster.getPaddingRight());
				// Style 2 is portrait (300 wide gives 400 high); style 1 gives 300 / 1.33 = 225;
				// other styles give 300 × 0.563 = 168.
				if (style == 2)
					colHeight = (int) (colWidth / 0.75f);
				else if (style == 1)
					colHeight = (int) (colWidth / 1.33f);
				else 
					colHeight = (int) (colWidth * 0.563f);
				  // The poster padding is added back, so the image area itself is colWidth by
				  // colHeight; the cover image is given the same size.
				  rp.width = colWidth + holder.poster.getPaddingLeft() + holder.poster.getPaddingRight();
				rp.height = holder.poster.getPaddingTop() + colHeight + holder.poster.getPaddingBottom();
				holder.nameText = (TextView) v.findViewById(R.id.cell_text);
				holder.badgeImage = (ImageView) v.findViewById(R.id.template_grid_ft1);
				holder.descText = (TextView) v.findViewById(R.id.title_title);
				holder.extraText = (TextView) v.findViewById(R.id.template_grid_ft3);
				holder.coverImage = (ImageView) v.findViewById(R.id.cover_view);
				RelativeLayout.LayoutParams coverLayout = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
				coverLayout.width = rp.width;
				coverLayout.height = rp.height;
				v.setTag(holder);
				// Cells in the last row keep the layout params they were inflated with, instead of
				// the shared zero-width weight-1 params used by the other rows.
				if (row == (rows - 1)) {
					rowLayout.addView(v, col);
				} else {
					rowLayout.addView(v, lp);
				}
			}
			addView(rowLayout);
		}
	}

	/**
	 * Adds a one-pixel line as the last child; refreshData skips it by stopping one child before
	 * the end.
	 */
	private void addDivider() {
			ImageView dv = new ImageView(context);
			dv.setBackgroundColor(context.getResources().getColor(R.color.template_grid_cycle_line));
			dv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
			addView(dv);
	}

	/**
	 * The order header, rows, divider is what refreshData expects. Nothing is added when the data
	 * or its items are null.
	 */
	public void populate() {
		if (data == null || data.items == null) {
			AppLog.error("data set null");
			return;
		}
			addHeader();
		addItemRows();
		addDivider();
	}

	/**
	 * Builds the views from this data and then binds them; views are built only here, so
	 * refreshData alone only rebinds.
	 */
	@Override
	public void setData(com.jalvatia.v4.stream.AdBase data) {
		if (data == null) {
			AppLog.error("data set error");
			return;
		}

		this.data = (com.jalvatia.v4.model.MoreItem) data;
		items = (ArrayList<com.jalvatia.v4.model.ListItem>) this.data.items;

		if (items == null) {
			AppLog.error("data set error");
			return;
		}

		source = this.data.source;
		populate();
		refreshData(this.data);
	}

	@Override
	public void setItems(ArrayList<? extends com.jalvatia.v4.stream.AdBase> items) {

	}

	/**
	 * Rebinds the header and cells that populate already built.
	 */
	@Override
	public void refreshData(com.jalvatia.v4.stream.AdBase data) {
		if (data == null) {
			AppLog.error("data set error");
			return;
		}

		this.data = (com.jalvatia.v4.model.MoreItem) data;
		items = (ArrayList<com.jalvatia.v4.model.ListItem>) this.data.items;

		if (items == null) {
			AppLog.error("data set error");
			return;
		}
		// This holds the child count, including the header and divider, and not the number of grid
		// columns.
		int columnCount = getChildCount();

			GridHolder holder = (GridHolder) getChildAt(0).getTag();
			// The header is hidden when it has no holder or the title is empty.
			if (holder == null || this.data.title == null || "".equals(this.data.title)) {
				getChildAt(0).setVisibility(View.GONE);
			} else {
				getChildAt(0).setVisibility(View.VISIBLE);
				holder.titleView.setText(this.data.title);
				// The more icon and its click handler appear only when both moreText and moreUrl
				// are non-empty; INVISIBLE keeps the header's spacing.
				if (this.data.moreText == null || "".equals(this.data.moreText) || this.data.moreUrl == null || "".equals(this.data.moreUrl)) {
					holder.iconView.setVisibility(View.INVISIBLE);
					getChildAt(0).setOnClickListener(null);
				} else {
					holder.iconView.setVisibility(View.VISIBLE);
					getChildAt(0).setOnClickListener(new GridMoreClickListener(this));
				}
			}
		for (int row = 1; row < columnCount - 1/* 不为分割线 */; row++) {
			ViewGroup item = (ViewGroup) getChildAt(row); // 取到一行view.
			int childDataCount = item.getChildCount(); // 检测有几列
			// Row r starts at item (r - 1) × columnCount, so with 3 columns, row 2 starts at item
			// 3.
			int itemIndex = (row - 1) * this.columnCount; // 计算当前行的第一个元素在数据中的位置

			for (int col = 0; col < childDataCount && itemIndex < this.data.items.size(); col++) {
				com.jalvatia.v4.model.ListItem dataItem = items.get(itemIndex);
				GridCellHolder cellHolder = (GridCellHolder) item.getChildAt(col).getTag();
				// A null item hides its cell but still advances the index, so later items stay in
				// their own cells.
				if (dataItem == null) {
					item.getChildAt(col).setVisibility(View.GONE);
					itemIndex++;
					continue;
				}
				item.getChildAt(col).setVisibility(View.VISIBLE);
				cellHolder.poster.display(dataItem.coverUrl);
				item.getChildAt(col).setOnClickListener(new GridItemClickListener(this, dataItem));
				String name = dataItem.title;
				if (name == null || "".equals(name)) {
					cellHolder.nameText.setVisibility(View.GONE);
				} else {
					cellHolder.nameText.setVisibility(View.VISIBLE);
					cellHolder.nameText.setText(dataItem.title);
				}

				String desc = dataItem.subtitle;
				if (desc == null || "".equals(desc)) {
					cellHolder.descText.setVisibility(View.GONE);
				} else {
					cellHolder.descText.setVisibility(View.VISIBLE);
					cellHolder.descText.setText(dataItem.subtitle);

					// A subtitle may wrap to two lines only when no tag line is shown below it.
					if (dataItem.tag == null || "".equals(dataItem.tag)) {
						cellHolder.descText.setMaxLines(2);
					} else {
						cellHolder.descText.setMaxLines(1);
					}
				}

				if (dataItem.badge == null || "".equals(dataItem.badge)) {
					cellHolder.badgeImage.setVisibility(View.GONE);
				} else {
					// getIconResId returns -1 for a badge it has no icon for, and that badge is
					// hidden.
					int id = getIconResId(dataItem.badge);
					if (id != -1) {
						cellHolder.badgeImage.setImageResource(id);
						cellHolder.badgeImage.setVisibility(View.VISIBLE);
					} else {
						cellHolder.badgeImage.setVisibility(View.GONE);
					}
				}

				if (dataItem.tag == null || "".equals(dataItem.tag)) {
					cellHolder.extraText.setVisibility(View.GONE);
				} else {
					cellHolder.extraText.setText(dataItem.tag);
					cellHolder.extraText.setVisibility(View.VISIBLE);
				}

				itemIndex++;
			}
		}

	}

}
