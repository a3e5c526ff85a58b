/*
 * Binds a channel's program list as a grid of checkable cells in a ListView. The channel's start
 * value picks the layout: 1 builds rows of three category_edit_item_h_new cells in code, and any
 * other value inflates category_edit_item rows holding four fixed cells. Each bind first hides and
 * clears every cell, then shows those that have programs. It sets each checkbox from the program's
 * episode value and adds toggle listeners only where the season value is 1.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.stream.ChannelInfo;
import com.jalvatia.v4.stream.ProgramItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryEditAdapter extends BaseAdapter {
	/**
	 * Starts empty; CategoryEditActivity holds the same instance.
	 */
	public HashMap<String, Integer> positionMap;
	private Context context;
	/**
	 * The channel's own program list, not a copy.
	 */
	public ArrayList<ProgramItem> items;
	private ChannelInfo channel;
	/**
	 * Scratch slots for the four cells while a four-column row is being set up; binding later
	 * reaches cells through getChildAt.
	 */
	private final View[] itemViews = new View[4];
	
	public CategoryEditAdapter(Activity context, ChannelInfo channel){
		this.context = context;
		this.channel = channel;
		positionMap = new HashMap<String, Integer>();
		items = this.channel.programs;
	}
	
	/**
	 * Two row layouts exist: the three-cell row and the four-cell row.
	 */
	@Override 
	public int getViewTypeCount() {
	    // item之间类型有区别  
	    return 2;  
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 10 programs give 4 rows of three when start is 1, or 3 rows of
		// four otherwise.
		if(null == channel || channel.programs == null) return 0;
		int count = channel.programs.size();
		int len = -1;
		int start = channel.getStart();
		boolean isHorizontal =  (start == 1);
		if(isHorizontal){
			len = count % 3 == 0 ? count / 3 : count / 3 + 1;
		}else{
			len = count % 4 == 0 ? count / 4 : count / 4 + 1;
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) { 
	    // Returns the start value itself, so all rows of one channel share one type and a recycled
	    // row always has the same layout.
	    return channel != null? channel.getStart() : 0;
	  } 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Boolean isHorizontal = (getItemViewType(position) == 1);
		// The column count follows the same start value as getCount, so row position n covers
		// programs from n * 3 or from n * 4.
		int colunm = isHorizontal ? 3 : 4;
		if (convertView == null) {
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 LinearLayout rowLayout = new LinearLayout(context);
			 rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			 if(isHorizontal){
				 for(int i=0; i<colunm; i++){
					 View v = inflater.inflate(R.layout.category_edit_item_h_new, null);
					 EditCheckHolder h1 = new EditCheckHolder();			    
					 h1.thumbnail = (AsyncImageView)v.findViewById(R.id.category_thumbnail);   
					 h1.label = (TextView)v.findViewById(R.id.category_subtitle);
					 h1.checkBox = (CheckBox)v.findViewById(R.id.cb_episode_new);
					 v.setTag(h1);
					 rowLayout.addView(v, params);
				 }
				 convertView = rowLayout;
			 } else{
				 // The four cell ids must be inside this layout, and binding later assumes they
				 // are the root's first four children.
				 convertView = inflater.inflate(R.layout.category_edit_item, null);
				 
				 EditItemHolder h1 = new EditItemHolder();
				 itemViews[0] = convertView.findViewById(R.id.category_edit_item_1);			    
				 h1.thumbnail = (AsyncImageView)itemViews[0].findViewById(R.id.category_thumbnail);   
				 h1.label = (TextView)itemViews[0].findViewById(R.id.category_subtitle);
				 h1.lock = (ImageView)itemViews[0].findViewById(R.id.category_lock);
				 h1.gap = (ImageView)itemViews[0].findViewById(R.id.category_gap);
				 h1.checkBox = (CheckBox)itemViews[0].findViewById(R.id.cb_episode_new);
				 itemViews[0].setTag(h1);
				 
				 EditItemHolder h2 = new EditItemHolder();
				 itemViews[1] = convertView.findViewById(R.id.category_edit_item_2);			    
				 h2.thumbnail = (AsyncImageView)itemViews[1].findViewById(R.id.category_thumbnail);   
				 h2.label = (TextView)itemViews[1].findViewById(R.id.category_subtitle);
				 h2.lock = (ImageView)itemViews[1].findViewById(R.id.category_lock);
				 h2.gap = (ImageView)itemViews[1].findViewById(R.id.category_gap);
				 h2.checkBox = (CheckBox)itemViews[1].findViewById(R.id.cb_episode_new);
				 itemViews[1].setTag(h2);
				 
				 EditItemHolder h3 = new EditItemHolder();
				 itemViews[2] = convertView.findViewById(R.id.category_edit_item_3);			    
				 h3.thumbnail = (AsyncImageView)itemViews[2].findViewById(R.id.category_thumbnail);   
				 h3.label = (TextView)itemViews[2].findViewById(R.id.category_subtitle);
				 h3.lock = (ImageView)itemViews[2].findViewById(R.id.category_lock);
				 h3.gap = (ImageView)itemViews[2].findViewById(R.id.category_gap);
				 h3.checkBox = (CheckBox)itemViews[2].findViewById(R.id.cb_episode_new);
				 itemViews[2].setTag(h3);
				 
				 EditItemHolder h4 = new EditItemHolder();
				 itemViews[3] = convertView.findViewById(R.id.category_edit_item_4);			    
				 h4.thumbnail = (AsyncImageView)itemViews[3].findViewById(R.id.category_thumbnail);   
				 h4.label = (TextView)itemViews[3].findViewById(R.id.category_subtitle);
				 h4.lock = (ImageView)itemViews[3].findViewById(R.id.category_lock);
				 h4.gap = (ImageView)itemViews[3].findViewById(R.id.category_gap);
				 h4.checkBox = (CheckBox)itemViews[3].findViewById(R.id.cb_episode_new);
				 itemViews[3].setTag(h4);
			 }
		}	
		
		// Read on every bind; the three-column thumbnail size is recomputed on each call, from the
		// first cell only (while previoush is 0).
		int screenWidth = ScreenUtil.screenPixelCount((Activity)context);
		
		View v;
		ArrayList<ProgramItem> list = channel.programs;
		int count = list.size();
		int cacu = 0, previoush = 0;
		ViewGroup row = (ViewGroup) convertView;
		
		if(isHorizontal){
			
			EditCheckHolder chek;
			for (int i = 0, j = position * colunm; i < colunm; i++, j++) {
				v = row.getChildAt(i);
				chek = (EditCheckHolder) v.getTag();
				// Raw pixel padding, not scaled by density; the row's side padding then copies it.
				v.setPadding(10, 25, 10, 15);
				row.setPadding(v.getPaddingRight(), 0, v.getPaddingLeft(), 0);
				RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) chek.thumbnail.getLayoutParams();
				if(0 == previoush){
					// With a 1080 px screen and zero thumbnail margins and padding: (1080 − 20) /
					// 3 − 20 = 333 wide, and 333 × 0.46875 = 156 high.
					cacu = (screenWidth - row.getPaddingLeft() - row.getPaddingRight()) / 3 
							- (v.getPaddingLeft() + v.getPaddingRight() + tlp.leftMargin + tlp.rightMargin + chek.thumbnail.getPaddingLeft() + chek.thumbnail.getPaddingRight());
					previoush = (int) (cacu * 0.46875F);
				}
				tlp.height = previoush + chek.thumbnail.getPaddingTop() + chek.thumbnail.getPaddingBottom();
				tlp.width  = cacu + chek.thumbnail.getPaddingLeft() + chek.thumbnail.getPaddingRight();
				// Each cell is first hidden and cleared, so slots past the end or holding a null
				// program stay blank on recycled rows.
				v.setVisibility(View.INVISIBLE);
				chek.thumbnail.setTag(null);
				chek.thumbnail.setImageBitmap(null);
				if (j < count) {
					ProgramItem item = list.get(j);
					if(item == null){
						continue;
					}
					v.setVisibility(View.VISIBLE);
					// Checked only when the episode value is 1.
					if(false == (Boolean)(item.getEpisode() == 1)){
						chek.checkBox.setChecked(false);
					}else{
						chek.checkBox.setChecked(true);
					}
					chek.checkBox.setVisibility(View.VISIBLE);
					chek.thumbnail.displayRounded(item.getUrl());
					String label = item.getCover();
					chek.label.setText(label);
					//判断是否可编辑
					if((Boolean)(item.getSeason() == 1)){
						// Editable programs (season 1) get a toggle on the cell and a row-click
						// delegate on the checkbox. Other programs have both listeners removed, so
						// a recycled cell can't fire an earlier program's handler.
						v.setOnClickListener(new CategoryEditListToggleListener(this, item, chek));
						chek.checkBox.setOnClickListener(new CategoryEditRowClickListener(this, v));
					}else{
						v.setOnClickListener(null);
						chek.checkBox.setOnClickListener(null);
					}
				}
			}
		}else{
			EditItemHolder tag;
			for (int i = 0, j = position * colunm; i < colunm; i++, j++) {
				v = row.getChildAt(i);
				tag = (EditItemHolder) v.getTag();
				// The same reset as in the three-column branch.
				v.setVisibility(View.INVISIBLE);
				tag.thumbnail.setTag(null);
				tag.thumbnail.setImageBitmap(null);
				if (j < count) {
					ProgramItem item = list.get(j);
					if(item == null){
						continue;
					}
					v.setVisibility(View.VISIBLE);
					
					if(false == (Boolean)(item.getEpisode() == 1)){
						tag.checkBox.setChecked(false);
					}else{
						tag.checkBox.setChecked(true);
					}
					tag.checkBox.setVisibility(View.VISIBLE);
					
					// Four-column cells load the plain image, while three-column cells use
					// displayRounded.
					tag.thumbnail.display(item.getUrl());
					String label = item.getCover();
					tag.label.setText(label);
					tag.lock.setVisibility(View.VISIBLE);
					// The gap divider is hidden after the last cell of a row: with four columns, j
					// = 7 hides it and j = 5 shows it.
					if(((j + 1) % colunm == 0) ){
						tag.gap.setVisibility(View.INVISIBLE);
					}else{
						tag.gap.setVisibility(View.VISIBLE);
					}
					
					//判断是否可编辑
					boolean isEditable = (Boolean) (item.getSeason() == 1);
					if(isEditable){
						
						v.setOnClickListener(new CategoryEditToggleListener(this, item, tag));
						
						tag.checkBox.setOnClickListener(new CategoryEditClickDelegate(this, v));
						
					}else{
						v.setOnClickListener(null);
						tag.checkBox.setOnClickListener(null);
						// The toast appears every time a non-editable program is bound, including
						// when rows scroll back into view.
						Toast.makeText(context, item.getCover()  + "不可编辑", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		
		return convertView;
	}
	
}
