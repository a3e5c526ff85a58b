/*
 * Implements the SDK's Download_Callback by logging every value it receives at error level,
 * holding a DownloadService reference.
 */
package com.zalnera.androidphone.ui.download.provider;

import com.zalnera.android.util.AppLog;
import com.zalnera.sdk.MediaSDK.Download_Callback;

class DownloadCallback implements Download_Callback {
	
	final DownloadService owner;
	
	DownloadCallback(DownloadService owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(long value) {
		AppLog.error("arg0:"+value);
	}

}
