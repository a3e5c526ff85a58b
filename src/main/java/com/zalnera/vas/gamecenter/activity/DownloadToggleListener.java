/*
 * Pause/resume button on the game detail screen, driven by the activity's downloadId and
 * playState.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.jalvatia.v4.download.DownloadHelper;
import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.util.ResourceUtil;

class DownloadToggleListener implements View.OnClickListener {

	final GCGameDetailActivity activity;

	DownloadToggleListener(GCGameDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// -1 means no download id has been recorded yet.
		if (activity.downloadId != -1) {
			// playState 1 pauses and 2 resumes; any other value, such as 0, does nothing.
			if (activity.playState == 1) {
				activity.updatePauseIcon(false);
				DownloadHelper.pause(activity,
						activity.downloadId);
				activity.speedView.setText(ResourceUtil.getStringId("gc_paused"));
			} else if (activity.playState == 2) {
				DownloadHelper.resume(activity,
						activity.downloadId);
				activity.updatePauseIcon(true);
				activity.speedView.setText("");
			}
		} else {
			Logger.error("download error!");
		}

	}

}
