/*
 * Builds a download list for short videos that shows every item in one list without month tabs,
 * reusing the variety download layout, adapter and click handling.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class ShortVideoDownView extends VarietyDownloadView {

	public ShortVideoDownView(Context context,VideoItemClickListener listener,List<String> monthList,TreeMap<String,TreeSet<String>> dateMap,ArrayList<PositionedAdItem> itemList,ChannelData data) {
		// The one-argument superclass constructor builds nothing, so the fields are assigned here
		// before initViews; monthList must be set first because initViews reads its first entry
		// when it is non-null.
		super(context);
		this.context8 = context;
		this.selectListener=listener;
		this.monthList=monthList;
		this.dateMap=dateMap;
		this.seriesList=itemList;
		this.videoInfo=data;
        initViews();
        countText.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        
        badgeView=(TextView)findViewById(R.id.select_down_tv);
        findViewById(R.id.delete_button).setVisibility(View.GONE);
    	// initData is called explicitly after the badge view is found and before the tabs are
    	// built; unlike the six-argument VarietyDownloadView constructor, this one leaves
    	// filterEnabled false.
    	initData();
    	updateBadge();
    	initTabs();
    	((RelativeLayout.LayoutParams) findViewById(R.id.loading_progress_layout).getLayoutParams()).setMargins(0, 0, 0, 0);
        filterFreeEpisodes();
	}
	
	@Override
	protected void initData(){
    	if(seriesList != null && seriesList.size() != 0){
	    	int episodeCount = seriesList.size();
	    	countText.setText("全部"+episodeCount+"集");
	    	showList(seriesList);
	    	if(videoInfo.hasItems()) {
	    	    findViewById(R.id.expand_more).setVisibility(View.VISIBLE);
	    	    findViewById(R.id.video_expand_container).setVisibility(View.VISIBLE);
	    	    this.videoList = videoInfo.getItems();
	    	    if (videoList != null && videoList.size() > 0) {
	    	        selectedId = videoList.get(0).type;
	    	    }
	    	    bindItemClicks();
	    	}
    	}
    }
}
