/*
 * Download variant of VarietyPlayView. After the parent constructor inflates and fills the dialog,
 * it replaces the count label with the option and selection panels, shows the download count,
 * leaves a 42 dp bottom margin under the list content, sets downloadMode and keeps only groups
 * named "0". showVideos is overridden so the list uses a VideosDownAdapter that shows download
 * status, with a download click listener in place of the row listener set by initViews.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

public class VarietyDownloadView extends VarietyPlayView {

	/**
	 * Has no initializer, so an adapter created during a super constructor call is not reset once
	 * that call returns.
	 */
	private VideosDownAdapter downAdapter;

	/**
	 * Bare constructor for subclasses that build their own views; it does not run initViews or
	 * refreshView.
	 */
	public VarietyDownloadView(ChannelDetailActivity activity) {
		super(activity);
	}

	public VarietyDownloadView(ChannelDetailActivity activity,
			ItemActionListener detailActionListener, List<String> months,
			TreeMap<String, TreeSet<String>> yearMonthMap,
			ArrayList<PositionedAdItem> videos, PositionedAdItem selectedVideo,
			ChannelData infoResponse) {
		super(activity, detailActionListener, months, yearMonthMap,
				videos, selectedVideo, infoResponse);

		countText.setVisibility(TextView.GONE);
		optionContainer.setVisibility(TextView.VISIBLE);
		selectPanel.setVisibility(TextView.VISIBLE);
		downloadCountView = (TextView) findViewById(R.id.down_tip);
		updateDownloadCount();
		populateOptions();
		((RelativeLayout.LayoutParams) findViewById(R.id.select_list_content).getLayoutParams()).setMargins(0, 0, 0, DisplayUtil.dpToPx(activity, 42));
		// Set after the parent constructor, so it is still false while initViews and refreshView
		// run.
		downloadMode = true;
		filterItemList();
	}

	@Override
	protected void showVideos(ArrayList<PositionedAdItem> videos) {
		// The adapter is created on the first call only; later calls just swap in the new list,
		// which notifies the list view.
		if (downAdapter == null) {
			downAdapter = new VideosDownAdapter(activity, videos, true, true,
					this);
			this.listView.setAdapter(downAdapter);
			listView.setOnItemClickListener(new BasePlaySelectView$DownLoadClickListener(this,
					downAdapter));
		} else {
			downAdapter.setVideos(videos);
		}
	}

	protected void filterItemList() {
		// Runs only when the channel has groups and itemList was loaded by refreshView; otherwise
		// itemList is left as it is.
		if (videoInfo.hasItems() && itemList != null) {
			List<AdGroup> items = new ArrayList<AdGroup>();
			for (AdGroup item : itemList) {
				// Only groups whose name is exactly "0" are kept, e.g. names "0", "1", "0" leave
				// two groups, after which the group buttons are rebuilt.
				if(item.name.equals("0")){
					items.add(item);
				}
			}
			itemList = items;
			attachEpisodeListener();
		}

	}

}
