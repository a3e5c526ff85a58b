package com.zalnera.androidphone.ui.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.remotecontrol.RemoteClientService;

/**
 * Answers of the remote client while the scan screen is open: a device bound by a scanned code
 * is reported and closes the screen; a failed bind is reported.
 */
class RemoteReceiver extends BroadcastReceiver {
	final BarcodeCaptureActivity activity;

	RemoteReceiver(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int key = intent.getIntExtra("key", -1);
		Bundle value = intent.getBundleExtra("value");
		int error = value == null ? -1 : value.getInt("error", -1);
		AppLog.error("barcode remote callback key=" + key + " error=" + error);
		if (key == RemoteClientService.KEY_CALLBACK_BIND_EXTRA || key == RemoteClientService.KEY_CALLBACK_BIND) {
			if (error == 0) {
				Toast.makeText(context, "设备绑定成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(context, "设备绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
