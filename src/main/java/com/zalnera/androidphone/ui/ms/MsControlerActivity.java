/*
 * Lists the remote download devices kept in RemoteClientUIReceiver.downloadDevices after starting
 * that receiver's SDK, and redraws whenever the device-changed broadcast arrives. refresh only
 * notifies the adapter and shows the empty view when the adapter counts no rows. A tapped row
 * opens RemoteDownloadListActivity with that device under "playingdevice".
 */
package com.zalnera.androidphone.ui.ms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteDeviceListAdapter;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadListActivity;

/**
 * "My multi-screen devices": the devices bound for remote downloads; one tapped opens its
 * download list.
 */
public class MsControlerActivity extends BaseActivity {
	private RemoteDeviceListAdapter adapter;
	private View emptyView;

	private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ms_controler);
		RemoteClientUIReceiver.initSdk(this);
		emptyView = findViewById(R.id.ms_device_empty);
		ListView list = (ListView) findViewById(R.id.ms_device_list);
		adapter = new RemoteDeviceListAdapter(this, RemoteClientUIReceiver.downloadDevices);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MsControlerActivity.this, RemoteDownloadListActivity.class);
				// The device travels as an intent extra, so the receiving screen gets it under
				// "playingdevice".
				intent.putExtra("playingdevice", (DMSDevice) adapter.getItem(position));
				startActivity(intent);
			}
		});
		// The receiver is registered here and unregistered in onDestroy, so updates arrive only
		// while the activity exists; this action string must match the one that is broadcast.
		registerReceiver(deviceReceiver, new IntentFilter(
				"com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED"));
		// The first refresh sets the empty view for the devices already known.
		refresh();
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(deviceReceiver);
		super.onDestroy();
	}
}
