/*
 * Main-thread end of the SMS sign-in. It hides progress; for code 1 it shows a toast and returns
 * RESULT_OK (-1). Every code finishes the activity, unless it is already finishing.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SmsNumberHandler extends Handler {
	final ChinaUnicomSmsNumberActivity activity;

	SmsNumberHandler(ChinaUnicomSmsNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.hideProgress();
			if (msg.what == 1) {
				Toast.makeText(activity, "短信登录成功！", Toast.LENGTH_LONG).show();
				activity.setResult(-1);
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
			}
			activity.finish();
		}
	}
}
