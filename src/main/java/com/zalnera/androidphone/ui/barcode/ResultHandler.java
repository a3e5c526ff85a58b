package com.zalnera.androidphone.ui.barcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.zalnera.androidphone.R;

/**
 * Main-thread results of the scan screen: a decoded barcode (R.id.measure_succeeded) is handled
 * by the activity, and a share link's target (3) opens its detail screen and closes the scanner.
 */
class ResultHandler extends Handler {
	final BarcodeCaptureActivity activity;

	ResultHandler(BarcodeCaptureActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == R.id.measure_succeeded) {
			activity.handleDecode((Result) msg.obj, null, 1.0f);
		} else if (msg.what == 3 && msg.obj instanceof DetailTarget) {
			activity.startDetailActivity((DetailTarget) msg.obj);
			activity.finish();
		}
	}
}
