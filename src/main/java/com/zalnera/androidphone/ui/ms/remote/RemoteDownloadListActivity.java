/*
 * Shows one remote device's downloads in a downloading tab and a downloaded tab. Each list is
 * fetched on a background thread, and item status changes are sent through a separate thread. A
 * device-changed receiver is registered in onCreate and unregistered in onDestroy. At most one
 * fetch thread and one action thread are started at a time. Fields used by the helper classes are
 * left package-visible.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

public class RemoteDownloadListActivity extends BaseActivity implements
		View.OnClickListener {
	
	private boolean editing;
	/**
	 * The pending message with what 1 is removed in onDestroy.
	 */
	Handler handler = new RemoteDownloadHandler(this);
	private BroadcastReceiver deviceChangedReceiver = new RemoteDeviceChangeReceiver(this);
	private ImageButton deleteButton;
	private View downloadingTab;
	View downloadedTab;
	RemoteDownloadingListAdapter downloadingAdapter;
	RemoteDownloadedListAdapter downloadedAdapter;
	private ListView listView;
	private RemoteDownloadItemClickListener itemClickListener;
	DMSDevice currentDevice;
	ProgressDialog progressDialog;
	/**
	 * A non-null value means a fetch is in progress, and loadDownloadList then refuses to start
	 * another.
	 */
	FetchDownloadListThread loadThread;
	/**
	 * A non-null value means a status change is in progress, and startDeviceAction ignores further
	 * taps.
	 */
	UpdateDownloadThread actionThread;
	
	/**
	 * The mode is pushed into both adapters and the click listener so that row selection and tap
	 * handling change together.
	 */
	private void setEditing(boolean editing) {
		this.editing = editing;
		deleteButton.setImageResource(this.editing ? R.drawable.remote_download_delete_done : R.drawable.remote_download_delete);
		if (downloadingAdapter != null) {
			downloadingAdapter.setSelectable(editing);
			downloadingAdapter.notifyDataSetChanged();
		}
		if (downloadedAdapter != null) {
			downloadedAdapter.setSelectable(editing);
			downloadedAdapter.notifyDataSetChanged();
		}
		if (itemClickListener != null) {
			itemClickListener.setEditMode(this.editing);
		}
	}
	
	/**
	 * Assumes the selected tab's adapter exists; switchTab creates it before calling here. The
	 * button is enabled only when that list has rows, and a disabled button forces edit mode off.
	 */
	final void updateDeleteButton() {
		if (downloadingTab.isSelected()) {
			deleteButton.setEnabled(downloadingAdapter.getCount() > 0);
			deleteButton.setVisibility(View.VISIBLE);
		} else if (downloadedTab.isSelected()) {
			deleteButton.setEnabled(downloadedAdapter.getCount() > 0);
			deleteButton.setVisibility(View.VISIBLE);
		}
		if (!deleteButton.isEnabled()) {
			setEditing(false);
		}
	}
	
	final void loadDownloadList() {
		if (loadThread != null) {
			AppLog.error("dataLoadThread != null");
			return;
		}
		if (currentDevice == null) {
			AppLog.error("currentDevice == null");
			return;
		}
		AppLog.debug("getDownloadList");
		// Status "1" requests the downloaded list and "0" the downloading list, matching the
		// status parameter of queryDownloads.
		String status = downloadedTab.isSelected() ? "1" : "0";
		loadThread = new FetchDownloadListThread(this, currentDevice.uuid, status);
		loadThread.start();
	}
	
	public void startDeviceAction(String id, String params) {
		if (actionThread == null) {
			// The progress dialog is shown only when a new action thread starts; a tap while one
			// is running is ignored with no feedback.
			progressDialog.show();
			actionThread = new UpdateDownloadThread(this, id, params);
			actionThread.start();
		}
	}
	
	public void registerDeviceReceiver(boolean isStart) {
		if (isStart) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
			registerReceiver(deviceChangedReceiver, filter);
		} else {
			try {
				// Unregistering throws when the receiver was never registered, for example when
				// onCreate finished early for lack of a device. That case is caught here.
				unregisterReceiver(deviceChangedReceiver);
			} catch (IllegalArgumentException e) {
				// 未注册时忽略
			}
		}
	}

	public void deleteAll(View v) {
		setEditing(!editing);
	}

	@Override
	public void onBackPressed() {
		if (editing) {
			setEditing(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			deleteAll(v);
			break;
		case R.id.download_ing:
		case R.id.download_ed:
			switchTab(v);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_remote_download_list_activity);
		
		// The device must be passed as the "playingdevice" extra; without it the activity closes
		// at once.
		currentDevice = (DMSDevice) getIntent().getSerializableExtra("playingdevice");
		if (currentDevice == null) {
			finish();
			return;
		}
		
		TextView tvTitle = (TextView) findViewById(R.id.download_title);
		tvTitle.setText(currentDevice.name);
		
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setMessage(getString(R.string.follow_progress_title));
		
		deleteButton = (ImageButton) findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		
		downloadingTab = findViewById(R.id.download_ing);
		downloadingTab.setOnClickListener(this);
		downloadedTab = findViewById(R.id.download_ed);
		downloadedTab.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.download_list);
		itemClickListener = new RemoteDownloadItemClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		listView.setOnCreateContextMenuListener(this);
		
		// Unless the downloading tab is already marked selected, this creates its adapter and
		// starts the first fetch.
		switchTab(downloadingTab);
		registerDeviceReceiver(true);
		
	}
	
	@Override
	protected void onDestroy() {
		AppLog.debug("onDestroy");
		registerDeviceReceiver(false);
		super.onDestroy();
		handler.removeMessages(1);
		currentDevice = null;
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
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		AppLog.debug("onStop");
		super.onStop();
	}

	/**
	 * Tapping the tab that is already selected does nothing. Otherwise a new adapter replaces the
	 * old rows and the list is reloaded.
	 */
	public void switchTab(View v) {
		if (v.getId() == R.id.download_ed) {
			if (downloadedTab.isSelected()) {
				return;
			}
			downloadedTab.setSelected(true);
			downloadingTab.setSelected(false);
			downloadedAdapter = new RemoteDownloadedListAdapter(this);
			listView.setAdapter(downloadedAdapter);
		} else if (v.getId() == R.id.download_ing) {
			if (downloadingTab.isSelected()) {
				return;
			}
			downloadedTab.setSelected(false);
			downloadingTab.setSelected(true);
			downloadingAdapter = new RemoteDownloadingListAdapter(this);
			listView.setAdapter(downloadingAdapter);
		}
		updateDeleteButton();
		setEditing(false);
		progressDialog.show();
		// A running fetch is flagged stopped and released. Without this, loadDownloadList would
		// refuse to start the new tab's fetch.
		if (loadThread != null) {
			loadThread.stopped = true;
			loadThread = null;
		}
		loadDownloadList();
	}

}
