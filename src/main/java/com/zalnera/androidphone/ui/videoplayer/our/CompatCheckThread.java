/*
 * Runs a MeetSDK compatibility probe on its own thread for a SdkCheckOverlay. It reports back
 * through that class's static compatible and checkDone flags, which SdkCheckOverlay.runCheck
 * polls. It first saves a provisional false version result, reports a failed check through
 * uploadResult, and sets checkDone last so the waiting thread sees the final compatible value.
 */
package com.zalnera.androidphone.ui.videoplayer.our;

import android.ppmedia.MeetSDK;
import android.view.Surface;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.DownloadConfig;

class CompatCheckThread extends Thread {
	final SdkCheckOverlay owner;
	final Surface surface;

	CompatCheckThread(SdkCheckOverlay overlay, Surface surface) {
		super();
		this.owner = overlay;
		this.surface = surface;
	}

	@Override
	public void run() {
		try {
		    DownloadConfig.saveVersionInfo(owner.service, false);
            MeetSDK.AppRootDir = "/data/data/" + owner.service.getPackageName() + "/";
            MeetSDK.PPBoxLibName = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
			
			SdkCheckOverlay.compatible = MeetSDK.CheckCompatibility(1, surface);
			
			AppLog.error("checkResult:" + SdkCheckOverlay.compatible);
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// An exception in the probe leaves compatible at the false that runCheck set, so that case
		// is reported too.
		if (!SdkCheckOverlay.compatible) {
			owner.uploadResult();
		}

		SdkCheckOverlay.checkDone = true;
	}
}
