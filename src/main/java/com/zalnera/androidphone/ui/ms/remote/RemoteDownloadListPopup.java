/*
 * Popup that lists RemoteClientUIReceiver.remoteDevices, with a title header row. Tapping the
 * header runs the refresh callback, and tapping a device passes it to the selection listener; both
 * are called only when set. A device-changed receiver is registered on construction and
 * unregistered only by dismiss().
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.DMCPopupWindow;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;

public class RemoteDownloadListPopup implements AdapterView.OnItemClickListener {
	
	private DMCPopupWindow popupWindow;
	private ListView listView;
	RemoteDeviceListAdapter deviceAdapter;
	private DeviceSelectListener selectListener;
	private DMSDevice selectedDevice;
	private RefreshCallback clearAction;
	private BroadcastReceiver deviceReceiver = new PopupListReceiver(this);
	private Activity activity;
	
	public RemoteDownloadListPopup(Activity activity, View anchor) {
		this.activity = activity;
		initViews(anchor);
	}
	
	private void initViews(View anchor) {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		View contentView =  inflater.inflate(R.layout.dlna_render_list, null);
		// The popup size is 300 by 200 dp, converted to pixels for this display.
		popupWindow = new DMCPopupWindow(activity, contentView, anchor, DisplayUtil.dpToPx(activity, 300.0F), DisplayUtil.dpToPx(activity, 200.0F));
		
		listView = (ListView) contentView.findViewById(R.id.dlna_render_list);

		// The header reuses the row layout and occupies list position 0, so device rows are
		// shifted down by one.
		View header = inflater.inflate(R.layout.dlna_render_list_item, null);
		TextView title = (TextView) header.findViewById(R.id.title);
		title.setText(R.string.remote_device_list_title);
		listView.addHeaderView(header);
		listView.setOnItemClickListener(this);
		// The adapter shares the static device list, so changes made by RemoteClientUIReceiver
		// show on the next refresh.
		deviceAdapter = new RemoteDeviceListAdapter(activity, RemoteClientUIReceiver.remoteDevices);
		listView.setAdapter(deviceAdapter);
		
		try {
			// A failed registration is ignored, and the popup then shows a fixed list.
			IntentFilter i = new IntentFilter("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
			activity.registerReceiver(deviceReceiver, i);
		} catch (Exception e) {
			// pass
		}
	}
	
	public void dismiss() {
		popupWindow.dismiss();
		try {
			activity.unregisterReceiver(deviceReceiver);
		} catch (Exception e) {
			// pass
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (deviceAdapter == null) {
			return;
		}
		// Position 0 is the header. Device rows map to adapter index position minus one; for
		// example, position 2 selects device index 1.
		if (position == 0) {
			if (clearAction != null) {
				clearAction.onRefresh();
			}
		} else {
			selectedDevice = (DMSDevice) deviceAdapter.getItem(position - 1);
			if (selectedDevice != null && selectListener != null) {
				selectListener.onDeviceSelected(selectedDevice);
			}
		}
	}

}
