/*
 * Paged list screen that shows either search results or one category's apps, chosen by the
 * appchina_list_from extra. startLoad starts a SearchLoadThread or a CategoryLoadThread for 10
 * items from offset. ListHandler gets each page on the main thread, advances offset, appends the
 * items to apps and calls refreshList. Pulling up the list calls startLoad again for the next
 * page. A package receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.jalvatia.v4.model.AppCategory;
import com.jalvatia.v4.model.AppItem;

import java.util.ArrayList;

public class AppChinaListActivity extends BaseActivity {

	
	private AppChinaListAdapter adapter;
	
	/**
	 * Package-visible so ListHandler can switch pull-load on and off.
	 */
	PullToRefreshListView listView;
	
	/**
	 * ListHandler hides this after every message it handles.
	 */
	View loadingView;

	private TextView titleView;
	
	/**
	 * 1 means search and 2 means category; any other value makes startLoad start nothing.
	 */
	int listFrom;
	
	private String searchKeyword;
	
	private AppCategory category;
	
	/**
	 * Paging offset passed to each new load thread; ListHandler advances it after each non-empty
	 * page.
	 */
	int offset = 0;
	
	/**
	 * 应用中国列表
	 */
	ArrayList<AppItem> apps = new ArrayList<AppItem>();
	
	/**
	 * Gets the same items as apps on each page.
	 */
	ArrayList<AppItem> allApps = new ArrayList<AppItem>();
	
	/**
	 * 是否是第一次加载
	 */
	private boolean firstLoad = true;
	
	private final BroadcastReceiver packageReceiver = new AppChinaPackageReceiver(this);
	
	Handler handler = new ListHandler(this);

	/**
	 * In the normal order, onResume attaches the adapter, and the first page from ListHandler
	 * takes the else branch. That branch sets the no-data empty view and a 1-pixel divider, and
	 * firstLoad keeps it from running twice.
	 */
	final void refreshList() {
		if(adapter != null) {
			if(listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			else {
				adapter.notifyDataSetChanged();
				if(firstLoad){
					listView.setEmptyView(findViewById(R.id.no_data_layout));
					firstLoad = false;
					
					listView.setDivider(getResources().getDrawable(R.drawable.dividing_line));
					listView.setDividerHeight(1);
				}
			}
		}
	}
	
	private SearchLoadThread searchTask;
	private CategoryLoadThread categoryTask;
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pulling up to load more is enabled; pulling down does nothing here.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		// The list has no divider until the first page arrives.
		listView.setDivider(null);
		
		adapter = new AppChinaListAdapter(this);
		// The adapter holds apps itself, not a copy, so ListHandler's addAll on apps shows after
		// the next notify.
		adapter.setItems(apps);
		listView.setPullListener(new ListRefreshListener(this));
		
		loadingView = findViewById(R.id.loading_view);
		
		titleView = (TextView) findViewById(R.id.title);
	}
	
	private void readIntent() {
		Bundle intentData = getIntent().getExtras();
		listFrom = intentData.getInt("appchina_list_from");
		
		// 1: search result, 2: category
		switch (listFrom) {
		case 1:
			titleView.setText(R.string.appchina_search_result);
			searchKeyword = intentData.getString("appchina_search");
			break;

		case 2:
			category = (AppCategory) intentData.getSerializable("appchina_category");
			titleView.setText(category.getName());
			break;
		}
		
		// Loading starts here, after initViews has set titleView and the pull listener.
		startLoad();
	}
	
	final void startLoad() {
		switch (listFrom) {
		case 1:
			// The page size is fixed at 10, which matches ListHandler's check for a short last
			// page.
			searchTask = new SearchLoadThread(this, this, searchKeyword, offset, 10);
			searchTask.start();
			break;

		case 2:
			categoryTask = new CategoryLoadThread(this, this, category.getId(), offset, 10);
			categoryTask.start();
			break;
		}
	}
	
	/**
	 * 移出已安装的应用
	 */
	public ArrayList<AppItem> removeInstalled(ArrayList<AppItem> apps) {
		// Works on a copy, so the caller's list is untouched. An app counts as installed when
		// getPackageInfo does not throw; it throws NameNotFoundException for an absent package.
		if (apps == null) {
			return null;
		}
		
		ArrayList<AppItem> copy = new ArrayList<AppItem>();
		copy.addAll(apps);
		
		for(int i = 0; i < copy.size(); i++) {
			AppItem app = copy.get(i);
			
			try {
				getPackageManager().getPackageInfo(app.getPackageName(), 0);
				try {
					copy.remove(i);
				}
				catch(Exception e) {
				}
				// Steps back after a removal, so the element that shifted into slot i is checked
				// next.
				i--;
			}
			catch(Exception e) {
			}
		}
		
		return copy;
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appchina_list_activity);
		
		initViews();
		readIntent();
		
		try {
			// Since the filter has the package data scheme, only intents carrying package URIs
			// match, including for the custom action.
			IntentFilter intentChin = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			intentChin.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentChin.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentChin.addDataScheme("package");
			registerReceiver(packageReceiver, intentChin);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:"+e.getMessage());
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// that case is only logged.
		try {
			//unregister receiver
			unregisterReceiver(packageReceiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:"+e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume this attaches the adapter; on later resumes it redraws the rows, so
		// their download labels are rebound.
		refreshList();
	}
	
}
