/*
 * Builds a topic block from a MoreItem of ListItems as a vertical stack: a header, a featured row
 * with the first two items, a grid of the remaining items, and a one-pixel divider. buildViews
 * creates that structure and refreshData binds data into it by child index. refreshData therefore
 * relies on the order header, featured row, grid rows, divider. Cover images are sized in code
 * from the screen width, which needs the Context to be an Activity. setData runs both steps; later
 * updates can call refreshData alone.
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
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.stream.AdBase;

import java.util.ArrayList;

public class TopicTemplate extends BaseView {

	public static int TWO_COLUMNS = 2;
	public static int THREE_COLUMNS = 3;

	private Context context;
	/**
	 * 0 gives three grid columns with tall covers and 1 gives two columns with wide covers; any
	 * other value leaves columnCount at 0.
	 */
	private int layoutType = -1;
	private int columnCount = 0;
	public final int spacing = 12;
	MoreItem dataSet;
	private ArrayList<ListItem> items;
	public TopicTemplate(Context context, int layoutType, int viewFrom) {
		super(context, viewFrom);

		this.context = context;
		this.layoutType = layoutType;
		if(layoutType == 0)
			columnCount = THREE_COLUMNS;
		else if(layoutType == 1)
			columnCount = TWO_COLUMNS;
		setOrientation(VERTICAL);
	}

	/**
	 * Adds child 1: two topic_item cells with weights 2 and 1. Cover widths are about two thirds
	 * and one third of the padded screen width, less each cell's paddings and margins. Both covers
	 * take the narrow cell's height at a 0.75 width-to-height ratio, so the two images line up.
	 */
	private void addFeaturedRow() {
		Resources resources = context.getResources();
		LayoutInflater inflater = LayoutInflater.from(context);
		int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();;

		LinearLayout rowRoot = new LinearLayout(context);
		rowRoot.setOrientation(LinearLayout.HORIZONTAL);
		int L = resources.getDimensionPixelSize(R.dimen.topic_item_padding_left);
		rowRoot.setPadding(L, 0, L, 0);
		LinearLayout.LayoutParams param;
		float widthP = 0;
		float ratio = 0;
		for (int j = 0; j < 2; j++) {

			if (j == 0) {
				param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
				widthP = (float) 0.667;
				ratio = (float) 0.64;
			} else if(j == 1){
				param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				widthP = (float)0.333;
				ratio = (float) 0.75;
			} else {
				param = null;
			}
			TopicViewHolder holder = new TopicViewHolder(this);
			int paddingL = resources.getDimensionPixelSize(R.dimen.topic_item_padding_left);
			int paddingT = resources.getDimensionPixelSize(R.dimen.topic_item_padding_top);
			int paddingB = resources.getDimensionPixelSize(R.dimen.topic_item_padding_bottom);

			View child = inflater.inflate(R.layout.topic_item, this, false);
			child.setPadding(paddingL, paddingT, paddingL, paddingB);

			holder.cover = (AsyncImageView) child.findViewById(R.id.imageView1);
			holder.title = (TextView) child.findViewById(R.id.title);
			holder.badge = (ImageView) child.findViewById(R.id.badge);
			holder.subtitle = (TextView) child.findViewById(R.id.subtitle);
			holder.tag = (TextView) child.findViewById(R.id.tag);
			holder.corner = (ImageView) child.findViewById(R.id.corner);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
			// Example: a 1080 px screen, 20 px row padding and 30 px of insets leave 1040 px. For
			// j=0 that gives a width of 693-30=663 and an image2ItemW of 346-30=316; j=1 gets 316
			// wide. Both heights come out as (int)(316/0.75)=421.
			int itemWidth = (int)((screenWidth - rowRoot.getPaddingLeft() - rowRoot.getPaddingRight())*widthP) - (child.getPaddingLeft() +  child.getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin + 	holder.cover.getPaddingLeft() + holder.cover.getPaddingRight());
			int image2ItemW = (int) ((screenWidth - rowRoot.getPaddingLeft() - rowRoot.getPaddingRight())*(1-widthP)) - (child.getPaddingLeft() +  child.getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin + 	holder.cover.getPaddingLeft() + holder.cover.getPaddingRight());			
			int itemHeight = 0;
			if(j == 0) {
				itemHeight = (int)(image2ItemW/0.75f);
			} else if(j == 1) {
				itemHeight = (int)(itemWidth/(ratio));
			}
			layoutParams.width = holder.cover.getPaddingLeft() + itemWidth + holder.cover.getPaddingRight() ;
			layoutParams.height = holder.cover.getPaddingTop() + itemHeight +  holder.cover.getPaddingBottom();

			// The corner overlay gets exactly the cover's size so it lies over the whole image.
			RelativeLayout.LayoutParams cornerParams = (RelativeLayout.LayoutParams) holder.corner.getLayoutParams();
			cornerParams.width = layoutParams.width;
			cornerParams.height = layoutParams.height;

			child.setTag(holder);

			rowRoot.addView(child, param);
		}

		addView(rowRoot);
	}

	/**
	 * Adds rows for every item after the first two, which the featured row shows. With two or
	 * fewer items nothing is added.
	 */
	private void addGridRows() {
		if(dataSet.items != null) {
			int count = dataSet.items.size() - 2;
			if(count > 0) {
				Resources resources = context.getResources();
				LayoutInflater inflater = LayoutInflater.from(context);
				int screenWidth =((Activity)context).getWindowManager().getDefaultDisplay().getWidth();;

				// Ceiling division: 9 items and 3 columns give count 7 and rowCount 2+1=3, the
				// last row holding a single cell.
				int rowCount = count / columnCount + (count%columnCount==0?0:1);

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				int rowPaddingH = resources.getDimensionPixelSize(R.dimen.topic_item_padding_left);


				for (int i = 0; i < rowCount; i++) {
					LinearLayout rowRoot = new LinearLayout(context);
					rowRoot.setOrientation(LinearLayout.HORIZONTAL);
					rowRoot.setPadding(rowPaddingH, 0, rowPaddingH, 0);
					for (int j = 0; j < columnCount; j++) {
						if((i*columnCount + j) >= count) {
							break;
						}

						TopicViewHolder holder = new TopicViewHolder(this);

						int paddingL = 0;
						int paddingT = 0;
						int paddingB = 0;
						View child = inflater.inflate(R.layout.topic_item, this, false);
						// Cell padding depends on the layout type; other types keep the inflated
						// padding.
						if(layoutType == 1) {
							paddingL = resources.getDimensionPixelSize(R.dimen.topic_item_padding_left);
							paddingT = resources.getDimensionPixelSize(R.dimen.topic_item_padding_top);
							paddingB = resources.getDimensionPixelSize(R.dimen.topic_item_padding_bottom);
							child.setPadding(paddingL, paddingT, paddingL, paddingB);
						} else if( layoutType == 0) {
							paddingL = resources.getDimensionPixelSize(R.dimen.topic_item_padding_other_left_top) ;
							paddingT = resources.getDimensionPixelSize(R.dimen.topic_item_padding_other_top);
							paddingB = resources.getDimensionPixelSize(R.dimen.topic_item_padding_other_bottom);
							child.setPadding(paddingL, paddingT, paddingL, paddingB);
						}

						holder.cover = (AsyncImageView) child.findViewById(R.id.imageView1);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
						// Cover width is the column's share of the padded screen width minus
						// insets. Height is width/0.75 for type 0 and width*0.563 otherwise, so a
						// 300 px width gives 400 or 168.
						int itemWidth = (screenWidth - rowRoot.getPaddingLeft() - rowRoot.getPaddingRight())/columnCount - (child.getPaddingLeft() +  child.getPaddingRight() + lp.leftMargin + lp.rightMargin + 	holder.cover.getPaddingLeft() + holder.cover.getPaddingRight());
						int itemHeight = 0;
						if(layoutType == 0) {
							itemHeight = (int)(itemWidth / 0.75f);
						} else {
							itemHeight = (int)(itemWidth * 0.563f);
						}
						lp.width = itemWidth + holder.cover.getPaddingLeft() + holder.cover.getPaddingRight() ;
						lp.height = holder.cover.getPaddingTop() + itemHeight +  holder.cover.getPaddingBottom();

						holder.title = (TextView) child.findViewById(R.id.title);
						holder.badge = (ImageView) child.findViewById(R.id.badge);
						holder.subtitle = (TextView) child.findViewById(R.id.subtitle);
						holder.tag = (TextView) child.findViewById(R.id.tag);
						holder.corner = (ImageView) child.findViewById(R.id.corner);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.corner.getLayoutParams();
						layoutParams.width = lp.width;
						layoutParams.height = lp.height;

						child.setTag(holder);

						// Last-row cells keep the layout params from inflation instead of the
						// shared weight-1 params. With those, cells of a short last row would
						// stretch across the full width.
						if (i == rowCount-1) {
							rowRoot.addView(child, j);
						} else {
							rowRoot.addView(child, param);
						}
					}
					addView(rowRoot);
				}
			}
		}
	}

	/**
	 * Adds child 0. It is inflated without a parent, so the XML root's layout attributes are not
	 * applied; refreshData reads its TopicSimpleHolder tag.
	 */
	private void addHeader() {
		LayoutInflater inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		TopicSimpleHolder holder = new TopicSimpleHolder(this);

		View header = inflater.inflate(R.layout.topic_header, null);
		holder.title = (TextView) header.findViewById(R.id.subtitle);
		holder.icon = (ImageView) header.findViewById(R.id.icon);

		header.setPadding(0, resources.getDimensionPixelSize(R.dimen.topic_header_padding_top), 0, resources.getDimensionPixelSize(R.dimen.topic_header_padding_bottom));

		header.setTag(holder);
		addView(header);
	}

	private void addDivider() {
		ImageView divider = new ImageView(context);
		divider.setBackgroundColor(context.getResources().getColor(R.color.app_divider));
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		addView(divider);
	}

	/**
	 * Appends the four parts in the order refreshData's indexing expects. Existing children are
	 * never removed, so it belongs once per instance.
	 */
	public void buildViews() {
		if(dataSet==null || dataSet.items==null) {
			AppLog.error("data set null");
			return;
		}

		addHeader();
		addFeaturedRow();
		addGridRows();
		addDivider();
	}

	@Override
	public void setData(AdBase data) {
		if (data==null) {
			AppLog.error("data set error");
			return;
		}
		dataSet = (MoreItem) data;
		items = (ArrayList<ListItem>) dataSet.items;
		if (items==null) {
			AppLog.error("data set error");
			return;
		}
		this.source = dataSet.source;
		buildViews();
		refreshData(dataSet);
	}

	@Override
	public void setItems(ArrayList<? extends AdBase> items) {
		
	}

	@Override
	public void refreshData(AdBase data) {
		if (data==null) {
			AppLog.error("data set error");
			return;
		}
		dataSet = (MoreItem) data;
		items = (ArrayList<ListItem>) dataSet.items;
		if (items==null) {
			AppLog.error("data set error");
			return;
		}
		int rowCount = getChildCount();

		// The header shows only with a non-empty title. Its icon and click handler need both
		// moreText and moreUrl; otherwise the icon goes INVISIBLE, keeping its space, and the
		// handler is cleared.
		TopicSimpleHolder header = (TopicSimpleHolder) this.getChildAt(0).getTag();
		if (header!=null && dataSet.title!=null && !"".equals(dataSet.title)) {
			this.getChildAt(0).setVisibility(View.VISIBLE);
			header.title.setText(dataSet.title);
			if (dataSet.moreText!=null && !"".equals(dataSet.moreText) && dataSet.moreUrl!=null && !"".equals(dataSet.moreUrl)) {
				header.icon.setVisibility(View.VISIBLE);
				this.getChildAt(0).setOnClickListener(new TopicHeaderClickListener(this));
			} else {
				header.icon.setVisibility(View.INVISIBLE);
				this.getChildAt(0).setOnClickListener(null);
			}			
		}  else {
			this.getChildAt(0).setVisibility(View.GONE);
		}

		int itemStartPos = 0;
		ViewGroup group ;
		for(int i=1;i<rowCount-1;i++ /* exclude the first childview which is the topic header and last childview which is the line */) {
			group = (ViewGroup) this.getChildAt(i);
			int childCount = group.getChildCount();

			// Maps child row i to its first item. The featured row starts at 0, and each grid row
			// at (i-1)*columnCount-(columnCount-2), which is (i-2)*columnCount+2. With 3 columns,
			// rows 2, 3 and 4 start at items 2, 5 and 8.
			itemStartPos = (i-1)*columnCount;
			int currentCount = itemStartPos > 0 ? (itemStartPos - (columnCount - 2)) : 0 ;
			ListItem item;
			for (int j = 0; j < childCount ; j++) {
				if (currentCount >= items.size()) {
					break;
				}
				item = items.get(currentCount);
				TopicViewHolder holder = (TopicViewHolder) group.getChildAt(j).getTag();
				// A null item hides its cell but still advances the index, so later cells keep
				// their items.
				if(item==null) {
					group.getChildAt(j).setVisibility(View.GONE);
					currentCount++;
					continue;
				}
				group.getChildAt(j).setVisibility(View.VISIBLE);

				String subtitle = item.summary;
				String createtime = item.createTime;

				holder.cover.display(item.coverUrl);

				group.getChildAt(j).setOnClickListener(new TopicItemClickListener(this, item));

				String titleText = item.title;
				// An empty title is made INVISIBLE and keeps its space, while an empty subtitle or
				// tag is GONE.
				if (titleText!=null && !"".equals(titleText)) {
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(item.title);
				} else {
					holder.title.setVisibility(View.INVISIBLE);
				}

				String subtitleText = item.subtitle;
				if (subtitleText!=null && !"".equals(subtitleText)) {
					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle.setText(item.subtitle);
					// The subtitle gets one line when the item also has a tag, otherwise two.
					if (item.tag!=null && !"".equals(item.tag) ) {
						holder.subtitle.setMaxLines(1);
					} else {
						holder.subtitle.setMaxLines(2);
					}
				} else {
					holder.subtitle.setVisibility(View.GONE);
				}

				String badge = item.badge;

				// getIconResId maps a badge name to a drawable. A -1 result hides the badge with
				// GONE, while an empty badge uses INVISIBLE.
				if (badge!=null && !"".equals(badge)) {
					int resid = getIconResId(badge);
					if(resid != -1) {
						holder.badge.setImageResource(resid);
						holder.badge.setVisibility(View.VISIBLE);
					} else {
						holder.badge.setVisibility(View.GONE);
					}
				} else {
					holder.badge.setVisibility(View.INVISIBLE);
				}

				if (item.tag!=null && !"".equals(item.tag)) {
					holder.tag.setText(item.tag);
					holder.tag.setVisibility(View.VISIBLE);
				} else {
					holder.tag.setVisibility(View.GONE);
				}
				currentCount++;
			}
		}
	}
}
