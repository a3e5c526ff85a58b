package com.zalnera.androidphone.ui.barcode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;

/**
 * Sends the signed-in user's login to the device whose code was scanned (activity.uuid). Done:
 * the screen closes; no answer: the retry dialog.
 */
class LoginCheckTask extends AsyncTask<String, Void, String> {
	final BarcodeCaptureActivity activity;

	LoginCheckTask(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return DataFacade.getInstance(activity).sendRemoteLogin(activity.uuid);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(result)) {
			activity.showRetryDialog();
		} else {
			Toast.makeText(activity, "已登录到设备", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
