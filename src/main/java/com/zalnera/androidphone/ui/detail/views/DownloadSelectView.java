/*
 * Bottom view for picking a channel's episodes to download in ChannelDetailActivity. The
 * constructor stores the activity, channel and videos before initView, which sizes the view, wires
 * the close, download-list and option controls, then calls loadVideos. For a series, loadVideos
 * builds the group row. Tapping a group runs DownloadItemLoadTask in the background, and
 * DownloadSelectHandler rebinds the grid on the UI thread.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

public class DownloadSelectView extends BasePlaySelectView {

	protected ChannelDetailActivity activity;

	protected ArrayList<PositionedAdItem> videoList;
	protected PositionedAdItem selectedVideo;
	protected GridView gridView;

	protected TextView downloadListButton;
	protected View emptyView;
	protected ProgressBar progressBar;
	protected TextView statusText;

	private VideosDownAdapter adapter;

	/**
	 * Shared by all group items that populateItems builds.
	 */
	protected final View.OnClickListener itemClickListener = new DownloadItemClickListener(
			this);

	/**
	 * Created with the object, so its messages run on the thread that constructs this view.
	 */
	Handler handler = new DownloadSelectHandler(this);

	public DownloadSelectView(ChannelDetailActivity activity,
			ChannelData videoInfo, ArrayList<PositionedAdItem> videoList,
			PositionedAdItem selectedVideo) {

		super(activity);
		this.activity = activity;
		this.videoList = videoList;
		this.selectedVideo = selectedVideo;
		// videoInfo must be set before initView, because loadVideos reads it.
		this.videoInfo = videoInfo;
		initView();

		// Runs after initView so the inflated layout exists, and leaves 42dp free under the middle
		// layout.
		RelativeLayout.LayoutParams ligbtParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.plugin_play_download_list_dialog_middle_linear)
				.getLayoutParams();
		ligbtParams.setMargins(0, 0, 0, DisplayUtil.dipToPx(activity, 42.0));
	}


	protected void bindVideos(ArrayList<PositionedAdItem> videoList) {
		// The first call creates the adapter and its grid click listener; later calls from the
		// handler only hand the new list to the existing adapter.
		if (adapter == null) {
			adapter = new VideosDownAdapter(activity, videoList, true, true,
					this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new BasePlaySelectView$DownLoadClickListener(this,
					adapter));
		} else
			adapter.setVideos(videoList);

	}

	protected void initView() {
		inflater = (LayoutInflater) activity
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

		View parent = inflater.inflate(R.layout.plugin_play_download_list_dialog, null);
		setContentView(parent);

		// 动态调整大小
		View linear = activity.findViewById(R.id.plugin_ppindex_video_linear);
		int videoHeight = linear.getLayoutParams().height;
					
		// Same sizing as DetailInfoDialog: the screen height minus the video area height minus
		// 25dp.
		parent.getLayoutParams().height = DisplayUtil.getScreenHeight(activity) - videoHeight
				- DisplayUtil.dipToPx(activity, 25.0);

		View closeView = findViewById(R.id.plugin_play_download_list_open);
		closeView.setOnClickListener(new DownloadSelectDismissListener(this));
		AppHelper.postToParent(closeView);
		
		optionContainer = (LinearLayout) findViewById(R.id.plugin_play_download_option_container);
		gridView = (GridView) findViewById(R.id.plugin_play_download_grid_view);

		itemContainer = (LinearLayout) findViewById(R.id.plugin_play_download_item_layout);
		
		optionContainer.setVisibility(View.VISIBLE);
	 

		downloadCountView = (TextView) findViewById(R.id.plugin_play_download_list_count);
		updateDownloadCount();
		populateOptions();
		
		
		emptyView = findViewById(R.id.plugin_play_download_list_status_empty);
		emptyView.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.plugin_play_download_list_status_update_downloads);
		statusText = (TextView) findViewById(R.id.plugin_play_download_list_status_message_label);
		downloadListButton = (TextView) findViewById(R.id.plugin_play_download_list_status_message_button);
		downloadListButton.setOnClickListener(new DownloadListOpenListener(this));

		updateProgress(statusText, progressBar);
		loadVideos();

	}

	public void dismiss() {
		super.dismiss();
	}

	protected void loadVideos() {
		int length = (null != videoList) ? videoList.size() : 0;

		// With no videos, only the empty status view is shown, and the series row and grid binding
		// are skipped.
		if (null == videoList || length == 0) {
			return;
		}

		int pageSize = videoList.size();
		
		if (videoInfo.isSeries()) {
			findViewById(R.id.plugin_play_download_list_series_head)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.plugin_play_download_list_divider).setVisibility(
					View.VISIBLE);
			itemList = videoInfo.getGroups();
			List<AdGroup> temp = new ArrayList<AdGroup>();
			// Keeps only the groups whose name is "0"; the others are left out of the row.
			for (AdGroup ag : itemList) {
				
					if (ag.name.equals("0"))
						temp.add(ag);
			}
			itemList = temp;
			// Starts the selection from the activity's channel index; DownloadItemClickListener
			// compares it with the tapped group's type.
			selectedIndex = activity.getChannelIndex();
			populateItems(itemClickListener);
		}
		// Binds the videos passed to the constructor; group changes rebind later through the
		// handler.
		bindVideos(videoList);
		
	}

	public void show() {

		super.show();
	}
}
