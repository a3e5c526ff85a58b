/*
 * A started service that, when launched with its ACTION intent, probes the device with MeetSDK and
 * records the results through DownloadConfig. The software-decode probe runs only when
 * DownloadConfig reports that its version changed. Then, if the main version changed, a new
 * SdkCheckOverlay is attached; its surface callback runs the rest of the check and stops the
 * service. With no version change the service stops itself at once. onDestroy detaches any overlay
 * still shown.
 */
package com.zalnera.androidphone.ui.videoplayer.our;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.ppmedia.MeetSDK;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.download.DownloadConfig;

public class RemoteService extends Service {
	public static final String ACTION = "com.zalnera.androidphone.gnb.RemoteService";

	private SdkCheckOverlay overlay;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.error("onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.error("onDestroy");
		if (overlay != null) {
			overlay.detachView();
			overlay = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		AppLog.error("onStart");
		if (intent != null) {
			AppLog.error("action:" + intent.getAction());
			if (ACTION.equals(intent.getAction())) {
				
			    // Anything thrown here is caught and logged, so the overlay step below still runs.
			    try {
            		if (DownloadConfig.isSoftwareDecodeVersionChanged(this)) {
                        MeetSDK.AppRootDir = "/data/data/" + this.getPackageName() + "/";
                        MeetSDK.PPBoxLibName = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
                        // Probe whether software decoding is supported on this device
                        boolean softwareDecodeSupport; 
                        if (MeetSDK.CheckCompatibility(2,null)) {
                            softwareDecodeSupport = true;
                            AppLog.debug("支持软解");
                        } else {
                            softwareDecodeSupport = false;
                            AppLog.debug("不支持软解");
                        }
                        DownloadConfig.saveSoftwareDecodeInfo(this, softwareDecodeSupport);
                    }
                } catch (Throwable e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                }
			    
				if (DownloadConfig.isVersionChanged(this)) {
					// An overlay left from an earlier start is detached before it is replaced, so
					// only one of this service's windows stays attached.
					if (overlay != null) {
						overlay.detachView();
					}
					overlay = new SdkCheckOverlay(this);
					overlay.attachView();
				} else {
					stopSelf();
				}
			}
		}
	}
}
