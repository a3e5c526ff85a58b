/*
 * Download picker for short videos that keeps VarietyDownloadView's layout but has no month
 * handling. It calls the Context-only super constructor, which builds no views, so it stores every
 * field and runs initViews itself. It then hides the count label and month scroller, shows the
 * option and selection panels, fills the list, updates the download count, builds the options,
 * leaves a 42 dp bottom margin under the list content and narrows the groups. refreshView is
 * overridden to list every video at once instead of building month radios.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class ShortVideoDownView extends VarietyDownloadView {

	public ShortVideoDownView(ChannelDetailActivity activity, ItemActionListener detailActionListener, List<String> months, TreeMap<String, TreeSet<String>> yearMonthMap, ArrayList<PositionedAdItem> videos, PositionedAdItem selectedVideo, ChannelData infoResponse) {
		// The Context-only super constructor neither inflates nor fills the dialog, so the steps
		// below do that; initViews must come before any findViewById call.
		super(activity);
		this.activity = activity;
		this.detailProvider = detailActionListener;
		this.months = months;
		this.yearMonthMap = yearMonthMap;
		this.videos = videos;
		this.selectedVideo = selectedVideo;
		this.videoInfo = infoResponse;
		initViews();
		countText.setVisibility(TextView.GONE);
		optionContainer.setVisibility(TextView.VISIBLE);
		selectPanel.setVisibility(TextView.VISIBLE);
		downloadCountView = (TextView) findViewById(R.id.down_tip);
		findViewById(R.id.month_scroll).setVisibility(TextView.GONE);
		// refreshView needs the views from initViews and loads itemList, which filterItemList at
		// the end narrows to groups named "0".
		refreshView();
		updateDownloadCount();
		populateOptions();
		((RelativeLayout.LayoutParams) findViewById(R.id.select_list_content).getLayoutParams()).setMargins(0, 0, 0, DisplayUtil.dpToPx(activity, 42));
		filterItemList();
	}
	
	@Override
	protected void refreshView() {
		// Missing or empty videos leave the list blank; unlike the parent version, months and
		// yearMonthMap may be null here.
		if (videos == null || videos.size() == 0) {
			return;
		}
		int count = videos.size();
		countText.setText("全部" + count + "集");
		// This calls VarietyDownloadView's showVideos, so the first call creates the download
		// adapter.
		showVideos(videos);
		if (videoInfo.hasItems()) {
			findViewById(R.id.season_scroll).setVisibility(TextView.VISIBLE);
			findViewById(R.id.season_line).setVisibility(TextView.VISIBLE);
			itemList = videoInfo.getItems();
			selectedIndex = activity.getChannelIndex();
			attachEpisodeListener();
		}
	}

}
