/*
 * Turns a list of ChannelInfo groups into an expandable list: each group header shows the channel
 * name, and each child row shows several of that channel's programs side by side. getChildrenCount
 * turns a group's program count into a row count by rounding up, dividing by 3 when getStart() is
 * 1 and by 4 otherwise. getChildView then fills row childPosition from the programs starting at
 * childPosition times the column count. Both row shapes reuse convertView: the cells and their
 * holders are built once and stored as tags, and each bind blanks and hides every cell before
 * showing the ones that have a program. The context must be an Activity, because the screen width
 * is read through it.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.ProgramItem;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseExpandableListAdapter {

	/**
	 * Used for inflating and for the screen-width lookup, which casts it to Activity.
	 */
	Context context;
	
	/**
	 * A null list counts as zero groups in getGroupCount, so every lookup below returns empty
	 * results.
	 */
	private ArrayList<ChannelInfo> groups;
	
	/**
	 * Written only while a new four-column row is built. The bind loop reaches the cells through
	 * decorView.getChildAt, not through this array.
	 */
	private View[] itemViews = new View[4];
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Every child and group reports id 0, which goes with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	
	/**
	 * The row type is 1 when the group's start value is 1 and 0 otherwise, as getChildView treats
	 * only 1 as the three-per-row layout. A missing group reports type 0.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		ChannelInfo info = (ChannelInfo) getGroup(groupPosition);
		return (info != null && info.getStart() == 1) ? 1 : 0;
	}
	
	
	@Override
	public int getChildTypeCount() {
		// Two types, matching the 0 and 1 returned by getChildType. The list then recycles a
		// three-column row only into another three-column row, and a four-column row only into a
		// four-column row.
		return 2;
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChannelInfo info = (ChannelInfo) getGroup(groupPosition);
		// A missing group gets a bare TextView rather than a row, so nothing below runs with a
		// null info.
		if (info == null) {
			return new TextView(context);
		}
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cells are sized from the full screen width, not from the parent's measured width.
		int parentWidth = ScreenUtil.getScreenWidth((Activity)context);
		ArrayList<ProgramItem> videos = info.programs;
		int indexOffset;
		int size = videos.size();
		// The row count for this group, used to hide the badge on the group's last row.
		int groupCount = getChildrenCount(groupPosition);
		if (Boolean.valueOf(getChildType(groupPosition, childPosition) == 1)) {
			// three items per row
			ViewGroup decorView = null;
			if (convertView == null) {
				decorView = new LinearLayout(context);
				((LinearLayout)decorView).setOrientation(LinearLayout.HORIZONTAL);
				// One shared weighted params object with zero width, so the three cells split the
				// row width equally.
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
				for (int j=0; j<3; j++) {
					View itemView = inflater.inflate(R.layout.category_style_3_child_item, null);
					CategoryTextHolder tempViewHolder = new CategoryTextHolder();
					tempViewHolder.thumbnail = (AsyncImageView) itemView.findViewById(R.id.category_style_3_child_item_image);
					tempViewHolder.title = (TextView) itemView.findViewById(R.id.category_style_3_child_item_title);
					itemView.setTag(tempViewHolder);
					((LinearLayout) decorView).addView(itemView, llp);
				}
			} else {
				decorView = (ViewGroup) convertView;
			}
			// Index of the row's first program. For example, row 2 of a three-column group starts
			// at program 6.
			indexOffset = childPosition * 3;
			int totalPadding = 0, imgWidth = 0, imgHeight = 0;
			for (int i=0; i<3; i++) {
				View itemView = decorView.getChildAt(i);
				CategoryTextHolder tempViewHolder = (CategoryTextHolder)itemView.getTag();
				itemView.setPadding(10, 25, 10, 15);
				// The row's side padding mirrors the cell padding, giving 10 on each side.
				decorView.setPadding(itemView.getPaddingRight(), 0, itemView.getPaddingLeft(), 0);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tempViewHolder.thumbnail.getLayoutParams();
				// The size is worked out only on the first cell, because all three cells share the
				// same padding and margins.
				if (imgHeight == 0) {
					totalPadding = itemView.getPaddingLeft() + itemView.getPaddingRight()
							+ layoutParams.leftMargin + layoutParams.rightMargin;
					totalPadding += tempViewHolder.thumbnail.getPaddingLeft() + tempViewHolder.thumbnail.getPaddingRight();
					// Example: screen 1080 minus row padding 20 gives 1060, and 1060 / 3 = 353 in
					// integer division. With 20 of cell padding and no margins or thumbnail
					// padding, the image is 333 wide and (int)(333 × 0.46875) = 156 high.
					imgWidth = (parentWidth - decorView.getPaddingLeft() - decorView.getPaddingRight()) / 3
							- totalPadding;
					imgHeight = (int) (imgWidth * 0.46875f);
				}
				// The thumbnail's own padding is added back so the image content keeps exactly the
				// computed size.
				layoutParams.height = tempViewHolder.thumbnail.getPaddingTop()
						+ imgHeight + tempViewHolder.thumbnail.getPaddingBottom();
				layoutParams.width = tempViewHolder.thumbnail.getPaddingLeft()
						+ imgWidth + tempViewHolder.thumbnail.getPaddingRight();
				// Each recycled cell is hidden and its image cleared first. A short last row then
				// cannot still show programs from the row this view held before.
				itemView.setVisibility(View.INVISIBLE);
				tempViewHolder.thumbnail.setTag(null);
				tempViewHolder.thumbnail.setImageBitmap(null);
				// Cells past the end stay hidden. With 7 programs, row 2 shows only program 6.
				if (indexOffset < size) {
					ProgramItem video = videos.get(indexOffset);
					if (video != null) {
						itemView.setVisibility(View.VISIBLE);
						tempViewHolder.thumbnail.displayRounded(video.getUrl());
						tempViewHolder.title.setText(video.getCover());
						// Clicks are wired per cell with the channel's url and name. Rows
						// themselves are not selectable.
						CategoryItemDispatcher.bindItemClick(itemView, video, info.getUrl(), info.getName(), context);
					}
				}
				indexOffset++;
			}
			convertView = decorView;
		} else {
			// four items per row
			ViewGroup decorView = (ViewGroup)convertView;
			CategoryThumbHolder tempViewHolder = null;
			// The bind loop reads cells by child index. So the first four children of this layout
			// must be these four cells, in order, each tagged with its holder.
			if (convertView == null) {
				decorView = (ViewGroup)inflater.inflate(R.layout.category_grid_4_child_item, null);
				tempViewHolder = new CategoryThumbHolder();
				this.itemViews[0] = decorView.findViewById(R.id.category_grid_4_child_item_1);
				tempViewHolder.thumbnail = (AsyncImageView)this.itemViews[0].findViewById(R.id.category_grid_4_child_item_product_thumb);
				tempViewHolder.title = (TextView)this.itemViews[0].findViewById(R.id.category_grid_4_child_item_product_title);
				tempViewHolder.badge = (ImageView)this.itemViews[0].findViewById(R.id.category_grid_4_child_item_product_badge);
				tempViewHolder.icon = (ImageView)this.itemViews[0].findViewById(R.id.category_grid_4_child_item_product_icon);
				this.itemViews[0].setTag(tempViewHolder);
				tempViewHolder = new CategoryThumbHolder();
				this.itemViews[1] = decorView.findViewById(R.id.category_grid_4_child_item_2);
				tempViewHolder.thumbnail = (AsyncImageView)this.itemViews[1].findViewById(R.id.category_grid_4_child_item_product_thumb);
				tempViewHolder.title = (TextView)this.itemViews[1].findViewById(R.id.category_grid_4_child_item_product_title);
				tempViewHolder.badge = (ImageView)this.itemViews[1].findViewById(R.id.category_grid_4_child_item_product_badge);
				tempViewHolder.icon = (ImageView)this.itemViews[1].findViewById(R.id.category_grid_4_child_item_product_icon);
				this.itemViews[1].setTag(tempViewHolder);
				
				tempViewHolder = new CategoryThumbHolder();
				this.itemViews[2] = decorView.findViewById(R.id.category_grid_4_child_item_3);
				tempViewHolder.thumbnail = (AsyncImageView)this.itemViews[2].findViewById(R.id.category_grid_4_child_item_product_thumb);
				tempViewHolder.title = (TextView)this.itemViews[2].findViewById(R.id.category_grid_4_child_item_product_title);
				tempViewHolder.badge = (ImageView)this.itemViews[2].findViewById(R.id.category_grid_4_child_item_product_badge);
				tempViewHolder.icon = (ImageView)this.itemViews[2].findViewById(R.id.category_grid_4_child_item_product_icon);
				this.itemViews[2].setTag(tempViewHolder);
				
				tempViewHolder = new CategoryThumbHolder();
				this.itemViews[3] = decorView.findViewById(R.id.category_grid_4_child_item_4);
				tempViewHolder.thumbnail = (AsyncImageView)this.itemViews[3].findViewById(R.id.category_grid_4_child_item_product_thumb);
				tempViewHolder.title = (TextView)this.itemViews[3].findViewById(R.id.category_grid_4_child_item_product_title);
				tempViewHolder.badge = (ImageView)this.itemViews[3].findViewById(R.id.category_grid_4_child_item_product_badge);
				tempViewHolder.icon = (ImageView)this.itemViews[3].findViewById(R.id.category_grid_4_child_item_product_icon);
				this.itemViews[3].setTag(tempViewHolder);
			}
			
			// Row 1 of a four-column group starts at program 4.
			indexOffset = childPosition * 4;
			int count = 4;
			ProgramItem video;
			for (int i = 0; i < count; i++) {
				View itemLayout = decorView.getChildAt(i);
				tempViewHolder = (CategoryThumbHolder)itemLayout.getTag();
				itemLayout.setVisibility(View.INVISIBLE);
				tempViewHolder.thumbnail.setTag(null);
				tempViewHolder.thumbnail.setImageBitmap(null);
				if (indexOffset >= size) {
				} else {
					video = videos.get(indexOffset);
					if (video == null) {
					} else {
						itemLayout.setVisibility(View.VISIBLE);
						tempViewHolder.thumbnail.display(video.getUrl());
						tempViewHolder.title.setText(video.getCover());
						// The badge is hidden on the group's last row. With 10 programs there are
						// 3 rows, so row 2 hides it.
						if (groupCount - 1 == childPosition) {
							tempViewHolder.badge.setVisibility(ImageView.INVISIBLE);
						} else {
							tempViewHolder.badge.setVisibility(ImageView.VISIBLE);
						}
						//判断是否第四个
						if ((indexOffset + 1) % 4 == 0) {
							// Rows start at multiples of 4, so this condition holds only for the
							// fourth cell of each row.
							tempViewHolder.icon.setVisibility(ImageView.INVISIBLE);
						} else {
							tempViewHolder.icon.setVisibility(ImageView.VISIBLE);
						}
						CategoryItemDispatcher.bindItemClick(itemLayout, video, info.getUrl(), info.getName(), context);
					}
				}
				indexOffset++;
			}
			convertView = decorView;
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		if (groupPosition < getGroupCount()) {
			ChannelInfo channelInfo = (ChannelInfo) getGroup(groupPosition);
			if (channelInfo != null) {
				if (channelInfo.programs != null) {
					size = channelInfo.programs.size();
					boolean isStyle3 = Boolean.valueOf(channelInfo.getStart() == 1);
					
					if (!isStyle3) {
						size = (size % 4 == 0) ? (size / 4) : (size / 4 + 1);
					} else {
						size = (size % 3 == 0) ? (size / 3) : (size / 3 + 1);
					}
				}
			}
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object obj = null;
		// Out-of-range positions, negative ones included, return null instead of throwing.
		if (this.getGroupCount() > groupPosition && groupPosition >= 0) {
			obj = this.groups.get(groupPosition);
		}
		return obj;
	}

	@Override
	public int getGroupCount() {
		return this.groups != null ? this.groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CategoryGridViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.category_grid_title_item, null);
			holder = new CategoryGridViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.category_grid_item_title);
			holder.icon =  (ImageView) convertView.findViewById(R.id.category_grid_item_edit);
			convertView.setTag(holder);
		} else {
			holder = (CategoryGridViewHolder) convertView.getTag();
		}
		final ChannelInfo item = (ChannelInfo) this.getGroup(groupPosition);
		if (item != null) {
			holder.title.setText(item.getName());
			// The listener is cleared on every bind, so a recycled header does not keep the edit
			// listener of the channel it showed before.
			convertView.setOnClickListener(null);
			convertView.setVisibility(View.VISIBLE);
			// Only an end value of 1 shows the edit icon and makes the header clickable.
			Boolean isDisplay = Boolean.valueOf(item.getEnd() == 1);
			// show the edit icon and make the header clickable
			if (isDisplay) {
				holder.icon.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new CategoryGridEditClickListener(this, item));
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
