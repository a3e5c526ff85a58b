/*
 * Main-thread end of the Shanghai number request. It hides progress, sets RESULT_OK (-1) for code
 * 1, shows a toast either way and then finishes, unless the activity is already finishing.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShangHaiUnicomHandler extends Handler {
	final ShangHaiUnicomNew activity;

	ShangHaiUnicomHandler(ShangHaiUnicomNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.hideProgress();
			if (msg.what == 1) {
				Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
				activity.setResult(-1);
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
			}
			activity.finish();
		}
	}
}
