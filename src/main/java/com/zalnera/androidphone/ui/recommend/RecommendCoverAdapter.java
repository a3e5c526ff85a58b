/*
 * Feeds RecommendCover's Gallery a virtually endless strip of full-width cover images. getCount
 * reports Integer.MAX_VALUE for a non-empty list, and getItem and getView fold the position back
 * with modulo, so the strip wraps around. The constructor sizes the given gallery view to the
 * screen width and a height derived from an aspect ratio. getView keeps inflated item views in
 * itemViews for reuse.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.util.ScreenUtil;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.CoverInfo;

import java.util.ArrayList;

public class RecommendCoverAdapter extends BaseAdapter{

	private ArrayList<? extends AdBase> items;
	private final Context context;
	private final int itemHeight,itemWidth;
	private String sourceName = "";
	private ArrayList<View> itemViews = new ArrayList<View>();
	/**
	 * Size of the current list; the constructor and setItems reset it.
	 */
	private int realCount = 5;

	public RecommendCoverAdapter(Context context,ArrayList<? extends AdBase> items,View view,String sourceName){
		this.context=context;
		this.items=items;
		this.sourceName = sourceName;
		realCount = this.items.size();
		this.itemWidth = ScreenUtil.getScreenWidth((Activity)context);
		// Height from width: 0.5625 (16:9) normally, so 1080 px wide gives 607. One specific
		// sourceName uses 0.40625 instead, which gives 438.
		this.itemHeight = (int)(itemWidth*getAspectRatio());
		AppLog.error(itemWidth+"x"+itemHeight);
		view.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
		itemViews.clear();
	}
	
	private float getAspectRatio() {
		if("app://aph.pptv.com/v4/cate/sports".equals(sourceName)){
			return 0.40625f;
		} else {
			return 0.5625f;
		}
		
	}
	
	public void setItems(ArrayList<? extends AdBase> items) {
		this.items=items;
		realCount = this.items.size();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items==null||items.isEmpty()?0:Integer.MAX_VALUE;  //返回极大值，配合Gallery实现循环效果
	}
	
	@Override
	public Object getItem(int position) {
		return items==null||items.isEmpty()?null:items.get(position%items.size());
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both remainders fold the huge Gallery position into 0 to realCount-1; with 5 items, 12
		// becomes 2. The view stored at that index of itemViews is reused only when it has no
		// parent, that is, when it is not currently on screen.
		position=position%items.size()%realCount;
        if(position < itemViews.size() && itemViews.get(position).getParent()==null){
			convertView=itemViews.get(position);
		}
		if(convertView==null){
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.search_cover_gallery_item, null);
			if(position >= itemViews.size()){
				itemViews.add(convertView);
			}
		}
		AsyncImageView image=(AsyncImageView)convertView.findViewById(R.id.gallery_item_image);
		// The layer_view overlay takes the full item width and height.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)((ImageView)convertView.findViewById(R.id.layer_view)).getLayoutParams();
		lp.width = itemWidth;
		lp.height = itemHeight;
		
		AdBase item=(AdBase)getItem(position);
		if(item!=null){
			if(item instanceof CoverInfo){
				image.display(((CoverInfo)item).getCoverUrl());
			}else if(item instanceof ListItem){
				image.display(((ListItem)item).imageUrl);
			}
		}
		
		return convertView;
	}

	

}
