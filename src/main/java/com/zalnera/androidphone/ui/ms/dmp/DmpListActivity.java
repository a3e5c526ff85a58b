/*
 * Lists the media servers held in DMCUIReceiver.dmsDevices and opens a browser for the one tapped.
 * onCreate finds the views, then setupDeviceList attaches the adapter and click listener. It also
 * registers DmpListReceiver for device-connected and download-notify broadcasts, which re-bind the
 * list. onResume shows the empty view when the list has no entries.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

public class DmpListActivity extends BaseActivity {

	DMSDevice selectedDevice;
	DmpListAdapter adapter;
	private ListView listView;
	View emptyView;
	
	private BroadcastReceiver deviceRefreshReceiver = new DmpListReceiver(this);
	
	/**
	 * Must run after onCreate has assigned listView. The adapter is given the shared static device
	 * list itself, not a copy.
	 */
	private void setupDeviceList() {
		listView.setOnItemClickListener(new DmpListItemClickListener(this));
		AppLog.error("dmpDevices.size" + DMCUIReceiver.dmsDevices.size());
		adapter = new DmpListAdapter(this, DMCUIReceiver.dmsDevices);
		listView.setAdapter(adapter);
		try {
			IntentFilter intentFilter = new IntentFilter(
					"com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
			intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			// A registration failure is only logged, and the list then no longer updates on
			// broadcasts.
			registerReceiver(deviceRefreshReceiver,intentFilter);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

	};
	
	@Override
	public void onBackPressed() {
		try {
			// The receiver is unregistered here and again in onDestroy; the exception from the
			// second call is swallowed.
			unregisterReceiver(deviceRefreshReceiver);
		} catch (Exception ignoredException) {
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_dmp_list);
		listView = (ListView) this.findViewById(R.id.list);
		emptyView = findViewById(R.id.empty);
		setupDeviceList();
	}
	
	@Override
	protected void onDestroy() {
		AppLog.debug("onDestroy");
		try {
			unregisterReceiver(deviceRefreshReceiver);
		} catch (Exception ignoredException) {
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(DMCUIReceiver.dmsDevices.size()<=0)
		{
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}
}
