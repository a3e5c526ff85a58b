/*
 * Lists one container of a DLNA media server and opens its entries. onCreate looks the device up
 * by uuid, wires the list to MyAdapter over items, registers the receivers and a MediaStore video
 * observer, and then calls invalidateBrowseData, whose answer comes back through
 * DmpBrowserReceiver. Tapping a folder starts a new instance of this screen one level down, so the
 * back stack walks up the tree. Tapping a file hands its downloadUrl to a video player. onDestroy
 * undoes the registrations only when onCreate got far enough to make them.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses one folder ("objectid") of a media server ("device" uuid): folders open a browser one
 * level down, video files open in the phone's player.
 */
public class DmpBrowserActivity extends BaseActivity {
	static final String[] SUPPORTED_FORMATS = { "mp4", "3gp", "mkv", "avi", "flv", "mov", "wmv", "ts", "m3u8", "rmvb" };

	String uuid;
	String objectId;
	/** True once this folder's browse result came in; a container change then reloads it. */
	boolean browsing;
	/**
	 * Backs the adapter; every count, row and click position is read from this list.
	 */
	List<DLNASdkDMSItemInfo> items = new ArrayList<DLNASdkDMSItemInfo>();
	/**
	 * Replaced by a new empty list on each invalidateBrowseData call rather than cleared.
	 */
	List<DLNASdkDMSItemInfo> fetchedItems = new ArrayList<DLNASdkDMSItemInfo>();
	MyAdapter adapter;
	ProgressDialog progressDialog;
	final Handler handler = new DmpBrowserHandler(this);
	private final BroadcastReceiver receiver = new DmpBrowserReceiver(this);
	private final BroadcastReceiver refreshReceiver = new DmpBrowserRefreshReceiver(this);
	private DmpBrowserObserver observer;

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyAdapterViewHolder holder;
			// Rows are recycled: the holder built with a new view is kept in its tag, so reused
			// views skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(DmpBrowserActivity.this).inflate(R.layout.dmp_browser_item, parent, false);
				holder = new MyAdapterViewHolder(this);
				holder.rootView = convertView;
				holder.titleView = (TextView) convertView.findViewById(R.id.dmp_item_title);
				holder.badgeContainer = convertView.findViewById(R.id.dmp_item_badge);
				holder.badgeText = (TextView) convertView.findViewById(R.id.dmp_item_badge_text);
				convertView.setTag(holder);
			} else {
				holder = (MyAdapterViewHolder) convertView.getTag();
			}
			DLNASdkDMSItemInfo item = items.get(position);
			holder.titleView.setText(item.titleName);
			// Folders hide the size badge, and files show fileSize as a readable size from
			// Formatter.formatFileSize. Both branches set visibility because a recycled view may
			// come from the other kind of row.
			if (item.isDirectory) {
				holder.badgeContainer.setVisibility(View.GONE);
			} else {
				holder.badgeContainer.setVisibility(View.VISIBLE);
				holder.badgeText.setText(Formatter.formatFileSize(DmpBrowserActivity.this, item.fileSize));
			}
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmp_browser);
		uuid = getIntent().getStringExtra("device");
		objectId = getIntent().getStringExtra("objectid");
		// Without an "objectid" extra the screen browses container "0", which UPnP
		// ContentDirectory uses for the root.
		if (objectId == null) {
			objectId = "0";
		}
		DMSDevice device = DMCUIReceiver.findDmsDevice(uuid);
		// On an unknown uuid the screen stops here, leaving adapter, receivers and observer unset;
		// refreshList and onDestroy check for that.
		if (device == null) {
			handler.sendEmptyMessage(3);
			return;
		}
		((TextView) findViewById(R.id.dmp_browser_title)).setText(device.name);
		ListView list = (ListView) findViewById(R.id.dmp_browser_list);
		adapter = new MyAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(items.get(position));
			}
		});
		IntentFilter filter = new IntentFilter("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
		filter.addAction("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
		filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		registerReceiver(receiver, filter);
		registerReceiver(refreshReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		observer = new DmpBrowserObserver(this, handler);
		getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
		// The request goes out last, after the receivers are registered, so its answer is not
		// missed.
		invalidateBrowseData(true);
	}

	private void open(DLNASdkDMSItemInfo item) {
		if (item.isDirectory) {
			Intent intent = new Intent(this, DmpBrowserActivity.class);
			intent.putExtra("device", uuid);
			intent.putExtra("objectid", item.objectId);
			startActivity(intent);
		} else if (item.downloadUrl != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(item.downloadUrl), "video/*");
			try {
				startActivity(intent);
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
		}
	}

	/** Asks the server for this folder again; the answer arrives through DmpBrowserReceiver. */
	void invalidateBrowseData(boolean showProgress) {
		fetchedItems = new ArrayList<DLNASdkDMSItemInfo>();
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.dmp_browse_loading), true, true);
		}
		DMCUIReceiver.browse(this, uuid, objectId, 0, 1000, true);
	}

	void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// observer is only set when onCreate reached the registrations, so it tells whether there
		// is anything to unregister.
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
			try {
				unregisterReceiver(receiver);
				unregisterReceiver(refreshReceiver);
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
		}
		// Dismissed so the dialog does not outlive the window it was shown in.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
