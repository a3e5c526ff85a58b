/*
 * Re-binds the device list for every broadcast it gets. It points the adapter back at
 * DMCUIReceiver.dmsDevices, redraws, and shows the empty view when the list has no entries.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmpListReceiver extends BroadcastReceiver {
	final DmpListActivity activity;

    DmpListReceiver(DmpListActivity activity) {
      this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Until setupDeviceList has created the adapter there is nothing to refresh.
		if (activity.adapter == null) {
			AppLog.error("remoteListAdapter null");
			return;
		}else {
			activity.adapter.setDevices(DMCUIReceiver.dmsDevices);
			if(DMCUIReceiver.dmsDevices.size()<=0)
			{
				activity.emptyView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyView.setVisibility(View.GONE);
			}
		}
	}
}
