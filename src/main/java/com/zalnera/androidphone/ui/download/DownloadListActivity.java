/*
 * Shows a three-tab screen of downloading tasks, finished downloads and local videos. All three
 * tabs share one ListView, and selectTab swaps its adapter. onCreate binds the views, builds all
 * three adapters up front and then picks the opening tab from the launch intent. Two adapters are
 * backed by managed cursors and one by the task list from DownloadClient. onResume requeries the
 * cursors and reloads the tasks. currentTab (0, 1 or 2) routes edit-mode, select-all and delete
 * requests to the matching adapter, and the package's listener classes call back in through the
 * static entry points and package-private methods.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.ppmedia.MeetSDK;
import android.ppmedia.provider.MediaMetadata;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.download.extend.DownloadClient;
import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.provider.DownloadUtils;
import com.zalnera.androidphone.utils.StoragePathUtil;
import com.jalvatia.v4.db.DownloadsDao;
import com.jalvatia.v4.db.LocalVideoDao;

import java.util.ArrayList;

public class DownloadListActivity extends BaseActivity implements View.OnClickListener {

	DownloadingListAdapter downloadingAdapter;
	Cursor downloadedCursor;
	DownloadedListAdapter downloadedAdapter;
	
	private Cursor localCursor;
	LocalListAdapter localAdapter;
	
	private View downloadingTab;
	
	private View downloadedTab;
	
	private View localTab;
	
	private ListView listView;
	
	private EmptyView emptyView;
	
	private View tipView;
	
	/**
	 * Index of the visible tab: 0 downloading, 1 downloaded, 2 local. Only selectTab assigns it,
	 * and every per-tab switch in this class does nothing for any other value.
	 */
	int currentTab;
	
	AdapterView.OnItemClickListener itemClickListener;
	
	DownloadItemClickListener downloadItemClickListener;
	
	LocalItemClickListener localItemClickListener;
	
	private ImageButton editButton;
	
	private View doneButton;
	
	private View selectAllBar;
	
	private Button selectAllButton;
	
	private Button deleteButton;
	
	/**
	 * True only while edit mode is on and the list was not empty when setEditMode ran.
	 * onBackPressed reads it to leave edit mode before finishing.
	 */
	boolean editing = false;
	
	/**
	 * Filled by selectDefaultTab only, to choose the opening tab.
	 */
	private int downloadingCount;
	private int downloadedCount;

	/**
	 * Last task list fetched from DownloadClient for the type "video". It may be null, and then no
	 * progress listeners are attached.
	 */
	ArrayList<DownloadInfo> videoList;
	
	/**
	 * Takes the number of checked rows and whether every row is checked. For example, 3 checked
	 * gives an enabled button labelled with the delete text plus "(3)", and 0 disables it and
	 * drops the count. The select-all button flips to the unselect-all label once everything is
	 * checked.
	 */
	final void updateDeleteButton(int checkedCount, boolean allChecked) {
		if (checkedCount > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setText(getString(R.string.delete)+"("+checkedCount+")");
		} else { 
			deleteButton.setEnabled(false);
			deleteButton.setText(getString(R.string.delete));
		}
		if(allChecked) {
			selectAllButton.setText(getString(R.string.unselect_all));
		} else {
			selectAllButton.setText(getString(R.string.select_all));
		}
	}

	// Entry points for the listener classes of this package
	static void handleItemAction(DownloadListActivity activity, DownloadInfo info) {
		activity.onItemAction(info);
	}

	static void applyEditMode(DownloadListActivity activity, boolean mode) {
		activity.setEditMode(mode);
	}
	
	/**
	 * Forces edit mode off when the current adapter reports itself empty; a null adapter does not
	 * block it. The resulting flag is pushed to the adapter of currentTab, which is redrawn, and
	 * then the header controls and tip view are switched.
	 */
	void setEditMode(boolean mode) {
		
		if (listView.getAdapter()!=null && listView.getAdapter().isEmpty()) {
			editing = false;
		} else {
			editing = mode;
		}
		
		switch(currentTab){
		case 0:
			this.downloadingAdapter.setEditMode(editing);
			this.downloadingAdapter.notifyDataSetChanged();
			break;
		case 1:
			this.downloadedAdapter.setEditMode(editing);
			this.downloadedAdapter.notifyDataSetChanged();
			break;
		case 2:
			this.localAdapter.setCheckMode(editing);
			this.localAdapter.notifyDataSetChanged();
			break;
		}
		
		if (editing) {
			editButton.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
			selectAllBar.setVisibility(View.VISIBLE);
			// Entering edit mode resets the buttons to zero checked and not-all-checked.
			updateDeleteButton(0, false);
			
			
			tipView.setVisibility(View.GONE);
		}else {
			editButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
			selectAllBar.setVisibility(View.GONE);
			
			tipView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Acts on a row by its control value. For 0, 2, 4 or 6 the task is deleted here only if
	 * DownloadDbUtil.checkCanDownload returns true; that call also receives a
	 * DeleteConfirmClickListener for this info and whether the mime type is "video/virtual". For 1
	 * the task is paused, and any other value is ignored.
	 */
	void onItemAction(final DownloadInfo info) {
		switch (info.control) {
		case 0:
		case 2:
		case 4:
		case 6:
			if (DownloadDbUtil.checkCanDownload(this, true, true, new DeleteConfirmClickListener(this, info), null,
					"video/virtual".equals(info.mimeType))) {
				DownloadClient.getInstance(this).deleteTask(info.id);
			}
			break;
		case 1:
			DownloadClient.getInstance(this).pauseTask(info.id, true);
			break;
		}
	}
	
	/**
	 * Must run after setContentView and before initAdapters and any selectTab call, since those
	 * use the fields looked up here. The three tabs all route to this activity's onClick.
	 */
	private void bindViews() {
		
		editButton = (ImageButton) findViewById(R.id.edit);
		editButton.setOnClickListener(new HideEditClickListener(this));
		
		doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(new ShowEditClickListener(this));
		
		selectAllBar = findViewById(R.id.select_all_bar);
		selectAllButton = (Button)findViewById(R.id.select_all);
		selectAllButton.setOnClickListener(new ActionOneClickListener(this));
		deleteButton = (Button) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new ActionTwoClickListener(this));
		
		downloadingTab = findViewById(R.id.download_downloadingTab);
		downloadingTab.setOnClickListener(this);
		
		downloadedTab = findViewById(R.id.download_downloadedTab);
		downloadedTab.setOnClickListener(this);
		
		localTab = findViewById(R.id.download_localTab);
		localTab.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.download_listView);
		emptyView = (EmptyView) findViewById(R.id.download_empty);
		// The ListView shows emptyView by itself whenever the current adapter has no rows.
		listView.setEmptyView(emptyView);
		
		tipView = findViewById(R.id.sd_layout);
		
		storageProgressBar = (ProgressBar) findViewById(R.id.sd_progressbar);
		storageText = (TextView) findViewById(R.id.storage_info);
	}

	/**
	 * Builds each adapter once. All three report selection changes to one shared
	 * DownloadListCallback, and the per-tab click listeners keep references to the cursors.
	 */
	private void initAdapters() {
		
		DownloadListCallback callback = new DownloadListCallback(this);
		
		// Finished downloads are rows with control 3 whose mimetype is null or one of three video
		// types. They are grouped by channel_vid so each channel appears once, its row count goes
		// into video_count, and the newest lastmod comes first.
		downloadedCursor = DownloadsDao.getInstance(DownloadListActivity.this).query(new String[]{"count(*) as video_count","*"},
						"control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )", 
						new String[]{"video/mp4", "video/mp4-local", "video/virtual"}, 
						"channel_vid",
						null, 
						"lastmod DESC");
		
		
		// The activity manages a non-null cursor's lifecycle; a null cursor still goes to the
		// adapter as is.
		if (downloadedCursor != null) {
			startManagingCursor(downloadedCursor);
		}
		
		downloadedAdapter = new DownloadedListAdapter(this, downloadedCursor);
		downloadedAdapter.setSelectionListener(callback);

		downloadItemClickListener = new DownloadItemClickListener(this, this.downloadedCursor);

		downloadingAdapter = new DownloadingListAdapter(this);
		downloadingAdapter.setSelectionListener(callback);
		// downloadingAdapter has to exist before this call, because loadDownloadingTasks fills it.
		loadDownloadingTasks();

		itemClickListener = new DownloadingItemClickListener(this);
		
		localCursor = LocalVideoDao.getInstance(this).queryVideos();
		if (localCursor != null) {
			startManagingCursor(localCursor);
			// The notification URI makes the cursor observe changes under the video content URI.
			localCursor.setNotificationUri(getContentResolver(), MediaMetadata.Video.CONTENT_URI);
		}

		localAdapter = new LocalListAdapter(this, localCursor);
		localAdapter.setSelectionListener(callback);

		localItemClickListener = new LocalItemClickListener(this, localCursor);
		
		scanMedia();
		
		listView.setOnItemClickListener(new DownloadModeItemClickListener(this));
	}
	
	private void scanMedia() {
		// Broadcasts a media-mounted action with a max scan depth of 1 so local files can be
		// rescanned.
		Intent intent = new Intent("com.zalnera.action.MEDIA_MOUNTED");
		intent.putExtra("android.ppmedia.service.MediaScannerService.INTENT_KEY_MAX_DEPTH",1);
		sendBroadcast(intent);
	}

	/**
	 * The select action opens tab 0 and the offline action opens tab 1. The link action uses its
	 * "tab" extra, defaulting to 1. Anything else, including a null intent, falls back to
	 * selectDefaultTab. Unlike onClick, none of these paths saves the tab through AppConfig.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent!=null && "com.zalnera.androidphone.gnb.ACTION_SELECT".equals(intent.getAction())) {
			selectTab(0);
		} else if (intent!=null && "ACTION_OFFLINE".equals(intent.getAction())) {
			selectTab(1);
		} else if (intent!=null && "ACTION_LINK".equals(intent.getAction())) {
			int tab = intent.getIntExtra("tab", 1);
			selectTab(tab);
		} else {
			selectDefaultTab();
		}
	}
	
	/**
	 * Opens tab 0 when downloadingCount is positive, tab 1 when only downloadedCount is positive,
	 * and tab 0 when both are zero.
	 */
	private void selectDefaultTab() {
		downloadingCount = DownloadDbUtil.countVideos(this);
		downloadedCount = DownloadDbUtil.countTasks(this);
		
		if (downloadingCount>0) {
			selectTab(0);
		} else if (downloadedCount>0) {
			selectTab(1);
		} else {
			selectTab(0);
		}
	}

	/**
	 * Hands the current video tasks to the adapter and attaches a new DownloadProgressListener to
	 * each task id so progress reaches this activity. It runs at creation and again on every
	 * resume through refreshData.
	 */
	final void loadDownloadingTasks() {
		videoList = DownloadClient.getInstance(DownloadListActivity.this).getTasksByType("video");
		downloadingAdapter.setItems(videoList);
		if (videoList != null) {
			for (DownloadInfo info : videoList) {
				DownloadClient.getInstance(DownloadListActivity.this).setListener(info.id, new DownloadProgressListener(this));
			}
		}
		downloadingAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs from onResume so the lists and the storage bar reflect changes made while the activity
	 * was hidden.
	 */
	private void refreshData() {
		if (downloadedCursor!=null) {
			downloadedCursor.requery();
		}
		if (localCursor!=null) {
			localCursor.requery();
		}
		loadDownloadingTasks();
		updateStorageInfo();
	}
	
	/**
	 * Tabs 0 and 1 share one empty title with a visible subtitle. Tab 2 uses its own title and
	 * hides the subtitle with INVISIBLE, which keeps its space.
	 */
	private void updateEmptyView() {
		switch(currentTab){
		case 0:
			emptyView.setTitle(this.getText(R.string.download_empty_0));
			emptyView.setSubtitleVisibility(View.VISIBLE);
			break;
		case 1:
			emptyView.setTitle(this.getText(R.string.download_empty_0));
			emptyView.setSubtitleVisibility(View.VISIBLE);
			break;
		case 2:
			emptyView.setTitle(this.getText(R.string.download_empty_2));
			emptyView.setSubtitleVisibility(View.INVISIBLE);
			break;
		}
	}
	
	/**
	 * The current tab's adapter deletes its checked rows, and then edit mode is always left.
	 */
	final void deleteSelected() {
		switch(currentTab){
		case 0:
			this.downloadingAdapter.deleteSelected();
			break;
		case 1:
			this.downloadedAdapter.deleteSelected();
			break;
		case 2:
			this.localAdapter.deleteSelected();
			break;
		}
		setEditMode(false);
	}
	
	/**
	 * Works as a toggle: when every row is already selected it clears the selection, otherwise it
	 * selects all.
	 */
	final void toggleSelectAll() {
		switch(currentTab){
		case 0:
			if(downloadingAdapter.isAllSelected()){
				downloadingAdapter.clearSelection();
			}else{
				downloadingAdapter.selectAll();
			}
			break;
		case 1:
			if(downloadedAdapter.isAllSelected()){
				downloadedAdapter.clearSelection();
			}else{
				downloadedAdapter.selectAll();
			}
			break;
		case 2:
			if(localAdapter.isAllSelected()){
				localAdapter.clearSelection();
			}else{
				localAdapter.selectAll();
			}
			break;
		}
	}
	
	private void showDownloadingList() {
		listView.setAdapter(downloadingAdapter);
	}
	
	private void showDownloadedList() {
		listView.setAdapter(downloadedAdapter);
	}
	
	private void showLocalList() {
		listView.setAdapter(localAdapter);
	}
	
	private ProgressBar storageProgressBar;
	private TextView storageText;
	/**
	 * If the configured directory can be ensured, the text is cleared and, when total bytes are
	 * positive, refilled with total and free sizes while the bar shows the used percentage. For
	 * example, 32 GB total with 8 GB free gives 24*100/32 = 75. The product is computed in long
	 * before the cast, so large byte counts don't overflow int. A zero total leaves the text empty
	 * and the bar unchanged.
	 */
	private void updateStorageInfo() {
		DownloadConfig config = DownloadConfig.getInstance(this);
		String current = config.getStorageDirectory();
		String prior = StoragePathUtil.getStoragePath(this);
		if (prior==null || "internal".equals(prior)) {
			
		} else if (!prior.equals(current)) {
		}
		if (DownloadUtils.ensureDirectory(current)) {
			storageText.setText("");
			long storageTotal = DownloadUtils.getTotalBytes(this, current);
			long storageAvailable = DownloadUtils.getAvailableBytes(this, current);
			long storageUsed = storageTotal - storageAvailable;
			if (storageTotal>0) {
				storageText.setText(getString(R.string.download_storage_usage, Formatter.formatFileSize(this, storageTotal), Formatter.formatFileSize(this, storageAvailable)));
				storageProgressBar.setProgress((int) (storageUsed*100/storageTotal));
			}
		} else {
			storageProgressBar.setProgress(0);
			storageText.setText(R.string.storage_unavailable);
		}
	}

	@Override
	public void onClick(View v) {
		setEditMode(false);
		switch (v.getId()) {
		case R.id.download_downloadingTab:
			AppConfig.saveLastSelectedDownloadTab(DownloadListActivity.this, 0);
			selectTab(0);
			break;
		case R.id.download_downloadedTab:
			AppConfig.saveLastSelectedDownloadTab(DownloadListActivity.this, 1);
			selectTab(1);
			break;
		case R.id.download_localTab:
			AppConfig.saveLastSelectedDownloadTab(DownloadListActivity.this, 2);
			selectTab(2);
			break;
		}
		
	}


	/**
	 * A value outside 0 to 2 leaves every tab unselected and keeps currentTab and the adapter
	 * unchanged. The empty view and storage info are still refreshed.
	 */
	public void selectTab(int selectedTab) {
		
		this.downloadedTab.setSelected(false);
		this.downloadingTab.setSelected(false);
		this.localTab.setSelected(false);
		switch (selectedTab) {
		case 0:
			currentTab = 0;
			this.downloadingTab.setSelected(true);
			showDownloadingList();
			break;
		case 1:
			currentTab = 1;
			this.downloadedTab.setSelected(true);
			showDownloadedList();
			break;
		case 2:
			currentTab = 2;
			this.localTab.setSelected(true);
			showLocalList();
			break;
		}

		updateEmptyView();
		updateStorageInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if(resultCode==RESULT_OK) {
				updateStorageInfo();
			}
			break;
		}
	}
	

	
	@Override
	public void onBackPressed() {
		if (editing) {
			setEditMode(false);
		} else if(getParent()==null){
			finish();
		}else {
			super.onBackPressed();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_list);

		// Points the SDK's app root directory at this app's private data directory.
		MeetSDK.AppRootDir = "/data/data/" + getPackageName() + "/";

		bindViews();

		initAdapters();
		
		handleIntent();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		refreshData();
		

	}
	
}
