/*
 * Closes the alarm dialog activity on click and writes a fixed log line at error level.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.AppLog;

class CloseAlarmDialogClickListener implements View.OnClickListener {
	final LiveAlarmDialogActivity dialog;
	
	CloseAlarmDialogClickListener(LiveAlarmDialogActivity dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
		AppLog.error("broadcast:finish");
	}

}
