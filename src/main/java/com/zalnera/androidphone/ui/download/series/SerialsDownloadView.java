/*
 * Episode download picker for series, built on SerialsPlayView. After the parent constructor runs,
 * it hides the count text, shows and fills the quality tabs and badge, clears the episode block's
 * margins, and marks the view expanded. It then narrows the episode groups to those named "0". It
 * overrides showSeries so the grid uses a VideosDownAdapter with BasePlaySelectView's download
 * click handling.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

public class SerialsDownloadView extends SerialsPlayView {
	
	private VideosDownAdapter downloadAdapter;

	public SerialsDownloadView(Context context,
			SerialItemClickListener seriesClickListener, ArrayList<PositionedAdItem> downloadList, ChannelData videoInfo) {
		super(context, seriesClickListener, downloadList, videoInfo);
	
		countText.setVisibility(View.GONE);
		tabLayout.setVisibility(View.VISIBLE);
		
		placeholderView.setVisibility(View.GONE);
		
		
		badgeView = (TextView)findViewById(R.id.v3_episode_counter);
		updateBadge();
		
		initTabs();
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.v3_select_episode_layout).getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		
		// Set before filterEpisodes, so the rebuilt group row is produced in the expanded state.
		expanded = true;
		filterEpisodes();
	}
	
	/**
	 * Keeps only groups named "0" and rebuilds the row with expandClickListener; does nothing for
	 * content without items or with no videoList.
	 */
	private void filterEpisodes(){
		if(videoInfo.hasItems() && videoList != null){
			List<AdGroup> tem = new ArrayList<AdGroup>();
			
			for(AdGroup g : videoList){
				if(g.name.equals("0"))
					tem.add(g);
			}
			videoList = tem;
			populateEpisodes(expandClickListener);
		}
	}

	@Override
	protected void showSeries(ArrayList<PositionedAdItem> downloadList){
		if(downloadAdapter == null){
			// The adapter is created on the first call only; later calls just replace its items.
			downloadAdapter = new VideosDownAdapter(context7, downloadList, false, true, this);
			gridView.setAdapter(downloadAdapter);
			gridView.setOnItemClickListener(new BasePlaySelectView$DownLoadClickListener(this, downloadAdapter));
		}else{
			downloadAdapter.setItems(downloadList);
		}
	}

}
