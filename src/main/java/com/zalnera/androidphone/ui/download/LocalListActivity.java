/*
 * Shows the videos held by LocalVideoDao in a list and lets the user switch the list into an edit
 * (check) mode. Each reload opens a fresh cursor, builds a LocalListAdapter and an item click
 * listener on it, and then refreshes the empty view, the item count and the delete button. The
 * editMode flag is pushed into whichever of the three adapters exist. Broadcast receivers for
 * download, media-scanner and mount events are registered in onCreate and removed in onDestroy. A
 * storage bar shows how much of the download directory's volume is in use, refreshed on create, on
 * resume and after request 0 returns OK.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.ppmedia.MeetSDK;
import android.ppmedia.provider.MediaMetadata;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.provider.DownloadUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.utils.MainBaseActivity;
import com.jalvatia.v4.db.LocalVideoDao;

public class LocalListActivity extends MainBaseActivity implements View.OnClickListener{
	
	/**
	 * Cursor behind the current list. initList replaces it on every reload and hands it to
	 * startManagingCursor, so the activity's lifecycle manages it.
	 */
	Cursor cursor;
	private LocalListAdapter localAdapter;
	private ProgressBar sizeProgress;
	private ImageButton deleteButton;
	private ListView listView;
	private ViewStub emptyViewStub;
	private DownloadedListAdapter downloadedAdapter;
	private DownloadingListAdapter downloadingAdapter;
	private TextView countText;
	private ProgressBar loadingProgress;
	private TextView emptyHint;
	private TextView sizeText;
	private boolean editMode;
	private BroadcastReceiver mediaReceiver;
	private LocalItemClickListener itemClickListener;
	/**
	 * Last known row count, refreshed by updateEmptyState from a separate count query.
	 */
	private int itemCount;
	private DMCRenderListPopup renderListPopup;
	/**
	 * Read by queryCursor to decide whether a new cursor gets a notification URI, and exposed
	 * through isNotifyEnabled.
	 */
	private boolean notifyEnabled = true;
	private DownloadContextMenuListener contextMenuHandler;
	
	/**
	 * While true, updateEmptyState shows the count layout even when the count is zero.
	 */
	boolean loading = false;

	/**
	 * One receiver instance is registered under three filters in registerReceivers, so the single
	 * unregisterReceiver call in unregisterReceivers removes all three registrations.
	 */
	private final BroadcastReceiver downloadReceiver = new DownloadNotifyReceiver2(
			this);

	/**
	 * Swaps the delete button icon and pushes the mode into each adapter that exists. The
	 * downloading adapter is only redrawn. For the local adapter, entering check mode also clears
	 * its selection.
	 */
	private void setEditMode(boolean editMode) {
		this.editMode = editMode;
		deleteButton.setImageResource(editMode ? R.drawable.recorder_completed
				: R.drawable.recorder_delete);

		if (downloadingAdapter != null)
			downloadingAdapter.notifyDataSetChanged();

		if (downloadedAdapter != null) {
			downloadedAdapter.setEditMode(editMode);
			downloadedAdapter.notifyDataSetChanged();
		}
		if(localAdapter != null){
			localAdapter.setCheckMode(editMode);
			localAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens its own cursor only to count rows and closes it at once, so the list's cursor is left
	 * untouched. It returns 0 when the query gives null.
	 */
	private int queryItemCount() {
		int ret = 0;
		Cursor cursor = queryCursor();
		if (cursor != null) {
			ret = cursor.getCount();
			cursor.close();
		}

		return ret;
	}

	/**
	 * Each try block logs an IllegalArgumentException and carries on, so a failure in the download
	 * registrations does not stop the mount receiver from being registered.
	 */
	private void registerReceivers() {
		try {
			IntentFilter intentFilter = new IntentFilter(
					"android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			intentFilter
					.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
			intentFilter
					.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
			registerReceiver(downloadReceiver, intentFilter);

			// This filter has a "file" data scheme because scanner broadcasts carry a file URI,
			// and a filter that lists a scheme matches only intents whose data uses it.
			intentFilter = new IntentFilter();
			intentFilter.addDataScheme("file");
			intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			registerReceiver(downloadReceiver, intentFilter);
			
			// These app-specific actions carry no data, so they get a filter with no scheme.
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.zalnera.action.MEDIA_SCANNER_STARTED");
			intentFilter.addAction("com.zalnera.action.MEDIA_SCANNER_FINISHED");
			registerReceiver(downloadReceiver, intentFilter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}

		// Created here, before registration, so unregisterReceivers always has an instance to
		// pass.
		mediaReceiver = new MediaMountReceiver(this);

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			intentFilter.addDataScheme("file");
			registerReceiver(mediaReceiver, intentFilter);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Each unregister has its own catch, so a receiver that was never registered does not stop the
	 * other one from being removed.
	 */
	private void unregisterReceivers() {
		try {
			unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}

		try {
			unregisterReceiver(mediaReceiver);
		} catch (IllegalArgumentException e) {
			AppLog.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * With no stored items there is nothing to select, so the button is disabled and edit mode is
	 * left.
	 */
	private void updateDeleteButton() {
		deleteButton.setEnabled(queryItemCount() > 0);

		if (!deleteButton.isEnabled()) {
			setEditMode(false);
		}
	}
	
	/**
	 * The notification URI makes a change notified on the metadata video URI reach this cursor's
	 * content observers, such as the adapter built on it.
	 */
	private Cursor queryCursor() {
		Cursor cursor = LocalVideoDao.getInstance(this).queryAll();
		if (cursor != null && notifyEnabled) {
			cursor.setNotificationUri(getContentResolver(),
					MediaMetadata.Video.CONTENT_URI);
		}
		return cursor;
	}

	/**
	 * Builds the adapter and click listener on the same cursor and gives the listener the render
	 * popup, which is null unless DMC is available. It then broadcasts the app's mount action with
	 * 1 as the maximum-depth extra. A null cursor leaves the list with no adapter.
	 */
	private void initList() {
		cursor = queryCursor();

		if (cursor != null) {

			startManagingCursor(cursor);
			localAdapter = new LocalListAdapter(this,cursor);

			listView.setAdapter(localAdapter);
			itemClickListener = new LocalItemClickListener(this,cursor );
			itemClickListener.renderPopup = renderListPopup;
			listView.setOnItemClickListener(itemClickListener);
			
			listView.setOnCreateContextMenuListener(null);

			Intent intent = new Intent("com.zalnera.action.MEDIA_MOUNTED");
			intent.putExtra("android.ppmedia.service.MediaScannerService.INTENT_KEY_MAX_DEPTH",
					1);
			sendBroadcast(intent);

		} else {
			localAdapter = null;
			listView.setAdapter(localAdapter);
		}
	}
	
	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	/**
	 * Shows free and total space and the percentage used. For example, total 32,000,000,000 and
	 * avail 8,000,000,000 give (24,000,000,000 × 100) / 32,000,000,000 = 75. The long arithmetic
	 * keeps the product from overflowing before the division. A total of 0 leaves both views
	 * unchanged.
	 */
	public void updateSizeInfo() {

		String dir = DownloadConfig.getInstance(this).getStorageDirectory();
		if (DownloadUtils.ensureDirectory(dir)) {
			final long total = DownloadUtils.getTotalBytes(this, dir);
			final long avail = DownloadUtils.getAvailableBytes(this, dir);

			if (total > 0) {
				sizeText.setText(getString(R.string.storage_size_avail,
						Formatter.formatFileSize(this, avail),
						Formatter.formatFileSize(this, total)));
				sizeProgress.setProgress((int) ((total - avail) * 100 / total));
			}
		} else {
			sizeProgress.setProgress(0);
			sizeText.setText(R.string.storage_not_available);
		}
	}

	/**
	 * Only toggles edit mode. The click handler routes the delete button here, and nothing is
	 * deleted in this method.
	 */
	public void deleteAll(View v) {
		setEditMode(!editMode);
	}

	/**
	 * Switches between two layouts and sets the matching list empty view. It ends with
	 * updateDeleteButton, which may leave edit mode.
	 */
	public void updateEmptyState() {
		int newCount = queryItemCount();
		if (itemCount != newCount) {
			itemCount = newCount;
		}

		if (itemCount <= 0 && !loading) {
			countText.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.VISIBLE);
			countText.setText("");
			emptyViewStub.setVisibility(View.INVISIBLE);
			emptyHint.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyHint);
		} else {
			countText.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.INVISIBLE);
			countText.setText(itemCount + "");
			emptyHint.setVisibility(View.INVISIBLE);
			emptyViewStub.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyViewStub);
		}

		updateDeleteButton();
	}
	
	/**
	 * Order matters: initList builds the new adapter first, so setEditMode(false) reaches it, and
	 * updateEmptyState then counts the fresh data.
	 */
	public void reloadList() {
		cursor = null;
		listView.setOnCreateContextMenuListener(null);
		
		initList();

		setEditMode(false);
		updateEmptyState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Only request code 0 returning RESULT_OK refreshes the storage bar.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			updateSizeInfo();
		}
	}

	/**
	 * A first back press only leaves edit mode. Without a parent activity the screen finishes
	 * itself; as an embedded child it defers to the default handling.
	 */
	@Override
	public void onBackPressed() {
		if (editMode) {
			setEditMode(false);
			return;
		}
		if(getParent() == null){
			finish();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.delete_btn:
				this.deleteAll(v);
				break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return contextMenuHandler.onContextItemSelected(item);
	}

	/**
	 * Views are bound before updateSizeInfo, which writes to them. The render popup must exist
	 * before reloadList so that initList can hand it to the click listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_2);

		// Sets the SDK's static root directory to the app's private data path, for example
		// /data/data/<package>/.
		MeetSDK.AppRootDir = "/data/data/" + getPackageName() + "/";

		deleteButton = (ImageButton) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.count);
		emptyHint = (TextView) findViewById(R.id.empty_hint);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		listView = (ListView) findViewById(R.id.list);
		emptyViewStub = (ViewStub) findViewById(R.id.empty_viewstub);
		listView.setEmptyView(emptyViewStub);
		sizeProgress = (ProgressBar) findViewById(R.id.progress);
		sizeText = (TextView) findViewById(R.id.txt);
		updateSizeInfo();

		registerReceivers();

		if (DownloadConfig.getInstance(this).isDmcAvailable()) {
			renderListPopup = new DMCRenderListPopup(this, listView);
		}

		itemCount = queryItemCount();
		if (itemCount == 0) {
			initList();
		}
		reloadList();
	}

	/**
	 * Receivers are unregistered and any open render popup is dismissed so neither outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
		if (renderListPopup != null) {
			renderListPopup.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateSizeInfo();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
