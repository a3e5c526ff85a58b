/*
 * Shows recommended apps as a five-column grid header above a paged list. When the network check
 * passes, onCreate submits a background AppLoadThread. The handler then calls refreshGridView and,
 * through loadNextPage, copies allApps into listItems 25 at a time, while ScrollListener asks for
 * more as the user scrolls. Download and package broadcasts go to PackageChangeReceiver, and
 * bindDownloadButton labels each row's button from its download task and install state.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import java.util.ArrayList;

/**
 * 应用商店下的必备应用界面
 */
public class AppMustRecommandActivity extends BaseActivity {

	ListView listView;
	private GridView gridView;

	
	public SearchResult allApps = new SearchResult();
	public SearchResult listItems = new SearchResult();
	public SearchResult gridItems = new SearchResult();
	public SearchResult featuredItems = new SearchResult();
	public SearchResult pageItems = new SearchResult();
	public SearchResult extraItems = new SearchResult();
	
	/**
	 * Index of the last page copied into listItems; -1 means none yet, so the first loadNextPage
	 * call loads page 0.
	 */
	int currentPage = -1;

	LayoutInflater inflater;

	private AppLoadThread loadTask;
	
	View footerView;
	
	private TextView footerText;

	private View footerLoading;

	
	final Handler handler = new AppMustRecommandHandler(this);

	public final BaseAdapter listAdapter = new MustRecommendAdapter(
			this);
	
	public final BaseAdapter gridAdapter = new HorizontalCardAdapter(this);
	
	View loadingView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommand);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		loadingView = findViewById(R.id.loading_container);
		
		listView = (ListView) findViewById(R.id.ListView01);
		
		//init grid view
		gridView = new GridView(this);
		gridView.setScrollbarFadingEnabled(false);
		
		gridView.setNumColumns(5);
		// The grid is added as a list header so it scrolls with the list, and this happens before
		// refreshListView later sets the adapter.
		listView.addHeaderView(gridView);
		gridView.setVerticalScrollBarEnabled(false);

		
		LayoutInflater listContainer = getLayoutInflater();
		
		footerView = listContainer
				.inflate(R.layout.app_list_footer, null);
		// The footer stays invisible until the handler's case 5 makes it visible just before the
		// first page is shown.
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		
		
		footerText = (TextView) footerView
				.findViewById(R.id.footer_text);
		footerLoading=footerView.findViewById(R.id.footer_loading);
		

		
		footerText.setText(R.string.loading_more_recommend_app);
		footerLoading.setVisibility(View.VISIBLE);
		
		listView.setOnScrollListener(new ScrollListener(this));
		
		/**
		 * 启动异步导入数据
		 */
		if( AppHelper.getInstance().checkNetwork((Context) this)){
			startLoadTask();
		}
		else{
			// Without a network no load task starts, and the handler only hides the loading view.
			Message msg = new Message();
			msg.what = AppMustRecommandHandler.HANDLER_INTERNET_ERROR;
			handler.sendMessage(msg);
		}
		
		
		//register broadcast and listener
		try{
			IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			// With a data scheme on the filter, only intents carrying a package: URI match, and
			// that includes the download notification action.
			filter.addDataScheme("package");
			registerReceiver(receiver, filter);
		}catch(IllegalArgumentException e){
			AppLog.error("e.getMessage:"+e.getMessage());
		}
	}


	
	
	/**
	 * 监听下载广播，刷新按钮 
	 */
	private final BroadcastReceiver receiver = new PackageChangeReceiver(this);

	
	final void bindDownloadButton(Context context, final Button appButton,
			final DownloadItem extra, final int position) {
		DownloadInfo info = AppInstaller.findDownloadTaskByUrl(
				context, extra.getUrl());

		// default state is prompt download
		int textId = R.string.app_download;
		// A missing or unfinished task keeps the download label; a finished one shows open when
		// its package is installed and install otherwise.
		if (info != null) {
			// 3: download finished
			if (info.control == 3) {
					if(!TextUtils.isEmpty(info.notificationPackage) && AppInstaller.isPackageInstalled(context, info.notificationPackage))
						textId = R.string.app_open;
					else
						textId = R.string.app_install;
			}
		}

		appButton
				.setText(textId);

		appButton.setOnClickListener(new MustInstallClickListener(
				this, info, context, extra, position));
	}

	final void loadNextPage() {
		if(allApps==null || allApps.items==null){
			return;
		}
		
		// Stops once the current page's start index reaches the list end. For example, with 30
		// apps page 1 holds items 25 to 29, page 2 finds no items and removes the footer, and the
		// next call returns here because 50 >= 30.
		if(currentPage*25>=allApps.items.size()){
			return;
		}
		
		loadPage(++currentPage);
	}
	
	// shows the given page, 25 apps per page
	private void loadPage(int page) {
		
		
		// Number of apps from this page's first index to the end; the loop below copies at most 25
		// of them into both listItems and pageItems.
		int size = allApps.items.size() - page * 25;
		
		if (size <= 0) {
			// no other items
			footerView.setVisibility(View.GONE);
			listView.removeFooterView(footerView);
			
			return;
		}
		
		
		int total = page * 25;
		for (int i = 0; i < 25
				&& i < size; i++) {
			
			listItems.items.add(allApps.items
					.get(total + i));
			pageItems.items.add(allApps.items
					.get(total + i));

		}
		int nextPage = page + 1;
		
		
		refreshListView();
	}
	
	
	
	final void refreshListView() {
		if (listView.getAdapter() != null) {
			listAdapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(listAdapter);
		}
	}

	
	final void refreshGridView() {
		if (gridView.getAdapter() != null) {
			gridAdapter.notifyDataSetChanged();
		} else {
			gridView.setAdapter(gridAdapter);
		}
		
		adjustGridHeight();
	}
	
	private void adjustGridHeight() {
		ArrayList<SoftDetail> list = gridItems.items;
		if(gridAdapter!=null && list.size()!=0){
			// The first cell is built by the adapter and measured with an unspecified size, and
			// its height is used for every row.
			View firstCell = gridAdapter.getView(0, null, gridView);
			firstCell.measure(0, 0);
			int mh = firstCell.getMeasuredHeight();
			int allHeight = 0+mh;//marginTop = 0
			
			//two line
			if(list.size()>5){
				allHeight=allHeight*2;
			}
			
			//fixed height between rows
			allHeight+=15;
			
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			if(params==null){
				// A header view inside a ListView needs AbsListView.LayoutParams, so that type is
				// created when the grid has none yet.
				params=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, allHeight);
				
			}else{
				params.height=allHeight;
			}

			gridView.setLayoutParams(params);
		}
	}
	
	private void startLoadTask() {
		loadingView.setVisibility(View.VISIBLE);

		// The previous task is only flagged through its cancelled field before a new one is
		// submitted.
		if( loadTask!=null){
			loadTask.cancelled=true;
		}
		loadTask=null;
		loadTask = new AppLoadThread(this);
		BackgroundExecutor.submit(loadTask);
	}


	@Override
	public void onBackPressed() {
		
		// When this activity is hosted inside another one, as in the tab container, Back is handed
		// to that parent.
		if(this.getParent()!=null){
			this.getParent().onBackPressed();
		}else{
			super.onBackPressed();
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if( loadTask!=null){
			loadTask.cancelled=true;
			
			loadTask=null;
		}
		try{
			// Unregistering a receiver that was never registered throws IllegalArgumentException,
			// which is logged and ignored.
			unregisterReceiver(receiver);
		}catch(IllegalArgumentException e){
			AppLog.error("e.getMessage:"+e.getMessage());
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		PPTVApplication.setDeviceType(this);
		// Notifying both adapters on resume redraws the rows, so anything derived from the current
		// install state is computed again.
		if(listView.getAdapter()!=null && listAdapter!=null)
			listAdapter.notifyDataSetChanged();
		
		if(gridView.getAdapter()!=null && gridAdapter!=null)
			gridAdapter.notifyDataSetChanged();
	}



	@Override
	protected void onStop() {
		super.onStop();
		
		
	}

}
