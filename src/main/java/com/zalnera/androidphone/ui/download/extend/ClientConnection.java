/*
 * Sets DownloadClient's service field when the bind completes and clears it on disconnect; until
 * it is set, each client call that checks for null does nothing or returns its default.
 */
package com.zalnera.androidphone.ui.download.extend;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ClientConnection implements ServiceConnection {
	final DownloadClient owner;

	ClientConnection(DownloadClient owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		owner.service = (DownloadService) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.service = null;
	}
}
