/*
 * Expandable-list adapter that shows each AppCategory as a group whose sub-categories, from
 * getItems, are laid out two per child row. getChildrenCount rounds the item count up to whole
 * rows. getChildView fills the two cells of row n from items 2n and 2n+1 and hides any cell
 * without an item. Each shown cell opens its own category's app list through
 * CategoryClickListener, which reads context from this adapter.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.model.AppCategory;

import java.util.ArrayList;

public class AppChinaCategoryAdapter extends BaseExpandableListAdapter {

	Context context;
	private ArrayList<AppCategory> categories;

	
	/**
	 * Scratch slots for the two cells of a freshly inflated row. They are used only while the
	 * holders are tagged and are overwritten on every inflate, so they do not track any particular
	 * row.
	 */
	private View [] itemViews = new View[2];
	
	/**
	 * A new listener is set on every bind, replacing the one left on a recycled cell from its
	 * previous category.
	 */
	private void bindItemClick(View view, AppCategory category) {
		view.setOnClickListener(new CategoryClickListener(this, category));
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are not addressed as objects; each row is built straight from the group's item
		// list.
		return null;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AppCategory category = (AppCategory) getGroup(groupPosition);
		if(category == null){
			return null;
		}
		
		View view = convertView;
		// Holders are set up only on a fresh inflate; a recycled convertView keeps the holders
		// already tagged on its two cells.
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.appchina_category_item_parent, null);
			
			ItemHolder holder = null;
			
			holder = new ItemHolder(this);
			itemViews[0] = view.findViewById(R.id.item1);
			holder.icon = (AsyncImageView) itemViews[0].findViewById(R.id.category_icon);
			holder.title = (TextView) itemViews[0].findViewById(R.id.category_title);
			holder.bottomDivider = (ImageView) itemViews[0].findViewById(R.id.category_divider_bottom);
			holder.rightDivider = (ImageView) itemViews[0].findViewById(R.id.category_divider_right);
			itemViews[0].setTag(holder);
			
			holder = new ItemHolder(this);
			itemViews[1] = view.findViewById(R.id.item2);
			holder.icon = (AsyncImageView) itemViews[1].findViewById(R.id.category_icon);
			holder.title = (TextView) itemViews[1].findViewById(R.id.category_title);
			holder.bottomDivider = (ImageView) itemViews[1].findViewById(R.id.category_divider_bottom);
			holder.rightDivider = (ImageView) itemViews[1].findViewById(R.id.category_divider_right);
			itemViews[1].setTag(holder);
		}
		
		ArrayList<AppCategory> items = category.getItems();
		
		int itemCount = items.size();
		// Used below to detect the last row, whose bottom dividers are hidden.
		int childCount = getChildrenCount(groupPosition);
		
		// each child row shows two categories
		int startIndex = childPosition * 2;
		// For example, childPosition 2 covers items 4 and 5.
		for(int i = 0; i < 2; i++) {
			// Cells are reached by position inside the row's first child, while the holders were
			// tagged on the item1 and item2 views. Those two must therefore stay the first two
			// children of that layout, or getTag yields the wrong object.
			View item = ((ViewGroup) ((ViewGroup)view).getChildAt(0)).getChildAt(i);
			ItemHolder holder = (ItemHolder) item.getTag();
			// Each cell starts hidden with its icon cleared, so a recycled row never shows a stale
			// image or a cell past the end of the list; INVISIBLE keeps the cell's space.
			item.setVisibility(View.INVISIBLE);
			
			holder.icon.setTag(null);
			holder.icon.setImageBitmap(null);
			if(startIndex < itemCount) {
				AppCategory item_category = items.get(startIndex);
				// A null entry leaves the cell hidden. startIndex is advanced here because
				// continue skips the increment at the end of the loop.
				if(item_category == null) {
					startIndex++;
					continue;
				}
				
				item.setVisibility(View.VISIBLE);
				
				holder.icon.display(item_category.getIconUrl());
				holder.title.setText(item_category.getName());
				
				// With 5 items childCount is 3, so row 2 draws no bottom divider.
				if(childCount - 1 == childPosition) {
					holder.bottomDivider.setVisibility(View.INVISIBLE);
				}
				else {
					holder.bottomDivider.setVisibility(View.VISIBLE);
				}
				// This holds for odd indexes, which are the right-hand cells, so they drop the
				// right divider: index 5 gives 6 % 2 == 0.
				if((startIndex + 1) % 2 == 0) {
					holder.rightDivider.setVisibility(View.INVISIBLE);
				}
				else {
					holder.rightDivider.setVisibility(View.VISIBLE);
				}
				
				bindItemClick(item, item_category);
			}
		
			startIndex++;
		}
		
		return view;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		
		if(groupPosition >= getGroupCount()) {
			return 0;
		}
		
		int count = 0;
		
		AppCategory category = (AppCategory) getGroup(groupPosition);
		
		if(category == null ||category.getItems() == null) {
			return 0;
		} 
		else {
			// Rounds up to whole rows: 5 items give 5/2+1 = 3 rows, and 4 items give 2.
			int itemNumber = category.getItems().size();
			
			if(itemNumber % 2 == 0){
				count = itemNumber / 2;
			}
			else {
				count = itemNumber / 2 + 1;
			} 
		}
		
		return count;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		// Positions out of range, including negative ones, return null rather than throwing.
		return getGroupCount() > groupPosition && groupPosition >= 0 ? categories.get(groupPosition) : null;
	}
	
	@Override
	public int getGroupCount() {
		return categories != null ? categories.size() : 0;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupHolder holder = null;
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.appchina_category_item_group, null);
			view.setOnClickListener(null);
			
			holder = new GroupHolder(this);
			holder.title = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		}
		else {
			// A recycled group view reuses the holder tagged when it was inflated.
			holder = (GroupHolder) view.getTag();
		}
		
		AppCategory category = (AppCategory) getGroup(groupPosition);
		if(category != null) {
			holder.title.setText(category.getName());
		}
		return view;
	}
	
	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they are not stable across data changes.
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Whole rows are not selectable; taps are handled by each cell's own listener.
		return false;
	}

	
	
	
}
