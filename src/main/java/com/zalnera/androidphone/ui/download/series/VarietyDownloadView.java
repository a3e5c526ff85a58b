/*
 * Turns the variety episode picker into a download list: the constructor reshapes the views the
 * superclass built, the list is backed by VideosDownAdapter with a download click listener, and
 * grouped items are narrowed to those named "0" before their entries are rebuilt.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 下载列表
 *
 */
public class VarietyDownloadView extends VarietyPlayView {
	private VideosDownAdapter downloadAdapter;
	public VarietyDownloadView(Context context) {
		super(context);
	}
	/**
	 * The superclass constructor has already run initViews and initData, so the tab strip and
	 * badge set up here come after the first month tabs were built, and filterEnabled becomes true
	 * only after all of that.
	 */
	public VarietyDownloadView(Context context,VideoItemClickListener listener,List<String> monthList,TreeMap<String,TreeSet<String>> dateMap,ArrayList<PositionedAdItem> itemList,ChannelData data) {
			super(context,listener,monthList,dateMap,itemList,data);
	        countText.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            
            badgeView=(TextView)findViewById(R.id.select_down_tv);
    	    updateBadge();
    	    initTabs();
    	    ((RelativeLayout.LayoutParams) findViewById(R.id.loading_progress_layout).getLayoutParams()).setMargins(0, 0, 0, 0);
    	    filterEnabled = true;
            filterFreeEpisodes();
	}
	/**
	 * The first call creates the adapter and replaces the listener that initViews put on listView,
	 * so row taps go to BasePlaySelectView$DownLoadClickListener instead of
	 * VarietyPlayView.onItemClick; later calls hand the new list to setItems.
	 */
	protected void showList(ArrayList<PositionedAdItem> itemList) {
		if (downloadAdapter==null) {
			downloadAdapter=new VideosDownAdapter(context8,itemList,true, true,this);
			listView.setAdapter(downloadAdapter);
			AdapterView.OnItemClickListener itemClickListener=new BasePlaySelectView$DownLoadClickListener(this, downloadAdapter);
			listView.setOnItemClickListener(itemClickListener);
		}else {
			downloadAdapter.setItems(itemList);
		}	
	}
	
	/**
	 * Runs only when the channel data has items and videoList was filled; it replaces videoList
	 * with the groups whose name equals "0" and rebuilds the entries, so input without such a
	 * group leaves an empty list.
	 */
	protected void filterFreeEpisodes() {
	    if (videoInfo.hasItems() && videoList != null) {
	        List<AdGroup> filteredList = new ArrayList<AdGroup>();
	        for(AdGroup temp : videoList) {
	            if(temp.name.equals("0")){
	                filteredList.add(temp);
	            }
	        }
	        videoList = filteredList;
	        bindItemClicks();
	    }
	}
	
	
}
