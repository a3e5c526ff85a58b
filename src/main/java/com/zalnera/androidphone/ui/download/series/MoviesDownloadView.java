/*
 * Download picker for single-title content, built on BasePlaySelectView. The constructor stores
 * the context, items and videoInfo and then calls initViews. initViews inflates the layout, binds
 * the base fields, sets up the badge, tabs and storage bar, and loads the episodes. loadEpisodes
 * keeps only groups whose name is "0", preselects the first one, and fills the grid through
 * showDownloads.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

public class MoviesDownloadView extends BasePlaySelectView {

	protected GridView gridView;
	private VideosDownAdapter adapter;
	
	protected View placeholderView;
	
	protected ProgressBar progressBar;
	protected TextView progressText;

	protected TextView actionButton;
	
	protected Context viewContext;
	
	protected ArrayList<PositionedAdItem> downloadItems;
	
	protected final View.OnClickListener episodeClickListener = new MoviesEpisodeClickListener(this);
	
	/**
	 * The fields must be set before initViews, because it reads viewContext, videoInfo and
	 * downloadItems.
	 */
	public MoviesDownloadView(Context context,ChannelData videoInfo, ArrayList<PositionedAdItem> downloadItems) {
		
		super(context);
		
		viewContext = context;
		
		this.downloadItems = downloadItems;
		this.videoInfo = videoInfo;
		
		initViews();
		
		// Runs after initViews, because the layout holding this view only exists once it is
		// inflated.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.v3_select_episode_layout).getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
	}
	
	/**
	 * Creates the adapter and click listener once; later calls only swap the items into the
	 * existing adapter.
	 */
	protected void showDownloads(ArrayList<PositionedAdItem> items){
		if(adapter == null){
			adapter = new VideosDownAdapter(viewContext, items, true, true, this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new BasePlaySelectView$DownLoadClickListener(this, adapter));
		}else{
			adapter.setItems(items);
		}
	}
	
	Handler handler = new MoviesHandler(this);
	
	protected void initViews() {
		
		inflater = (LayoutInflater)viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.vodinfo_movie_downloads, this);
		
		findViewById(R.id.v3_video_view_select).setVisibility(View.GONE);
		tabLayout = (LinearLayout)findViewById( R.id.v3_download_text_layout);
		gridView = (GridView)findViewById(R.id.v3_video_view_list);
		episodeContainer = (LinearLayout)findViewById( R.id.v3_movie_download_item_list);
		
		tabLayout.setVisibility(View.VISIBLE);
		
		badgeView = (TextView)findViewById(R.id.v3_episode_counter);
		updateBadge();
		
		initTabs();
		
		placeholderView = findViewById(R.id.v3_movie_download_item_layout);
		placeholderView.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)findViewById( R.id.v3_download_progress_bar);
		progressText = (TextView)findViewById(R.id.v3_download_progress_text);
		
		actionButton = (TextView)findViewById( R.id.v3_text_done);
		// OpenDownloadListListener receives this view to act on the done button.
		actionButton.setOnClickListener( new OpenDownloadListListener(this));
		
		updateProgress(progressText, progressBar);
		loadEpisodes();
	}
	
	/**
	 * Does nothing for a null or empty item list, so neither the groups nor the grid are filled
	 * then.
	 */
	protected void loadEpisodes(){
		
		if(null == downloadItems || downloadItems.size() == 0)
			return ;
		
		int size = downloadItems.size();
		
		if(videoInfo.hasItems()){
							
			findViewById(R.id.select_episode_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.episode_view).setVisibility(View.VISIBLE);
			
			videoList = videoInfo.getItems();
			
			List<AdGroup> tem = new ArrayList<AdGroup>();
			
			// Only groups named exactly "0" are kept. With names ["0", "1", "0"], two groups
			// remain.
			for(AdGroup g : videoList){
				if(g.name.equals("0"))
					tem.add(g);
			}
			
			videoList = tem;
			
			if(videoList != null && videoList.size() > 0){
				// Sets the preselected group before populateEpisodes, which clicks the cell whose
				// type matches.
				selectedId = videoList.get(0).type;
			}			
			populateEpisodes(episodeClickListener);
		}
		
		showDownloads(downloadItems);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch, so touches on empty areas do not pass through to views underneath.
		return true;
	}
	
}
