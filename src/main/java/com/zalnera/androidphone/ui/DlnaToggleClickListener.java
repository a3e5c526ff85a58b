/*
 * Handles a tap on the DLNA setting. It inverts the DMC flag stored in DownloadConfig and shows
 * the new value on the toggle button. It then starts or stops DMC through DMCUIReceiver and logs
 * how long that call took.
 */
package com.zalnera.androidphone.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DlnaToggleClickListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;
	final DownloadConfig dlnaManager;
	final ToggleButton toggleButton;

	DlnaToggleClickListener(SettingsActivity activity, DownloadConfig dlnaManager, ToggleButton button) {
		this.settingsActivity = activity;
		this.dlnaManager = dlnaManager;
		this.toggleButton = button;
	}

	@Override
	public void onClick(View view) {
		// The local holds the inverted flag, so the button always shows the value that was just
		// stored.
		boolean isDmcAvailable = !dlnaManager.isDmcEnabled();
		dlnaManager.setDmcEnabled(isDmcAvailable);
		toggleButton.setChecked(isDmcAvailable);
		long start = SystemClock.elapsedRealtime();
		// The branch asks the manager's isDmcAvailable(), which is a separate query from the
		// isDmcEnabled flag written above.
		if (dlnaManager.isDmcAvailable()) {
            DMCUIReceiver.startDmc(settingsActivity);
		} else {
            DMCUIReceiver.stopDmc(settingsActivity);
		}
		AppLog.error("DLNASdk_app SettingsActivity start dmc? or stop dmc?: comsume time=" + (SystemClock.elapsedRealtime() - start));
	}
}
