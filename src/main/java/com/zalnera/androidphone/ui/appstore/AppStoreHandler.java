/*
 * Message handler that toggles the host fragment's loading view: message 0 shows it, message 1
 * hides it, and any other code is ignored.
 */
package com.zalnera.androidphone.ui.appstore;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AppStoreHandler extends Handler {
	final SuningStoreFragment host;
	AppStoreHandler(SuningStoreFragment activity) {
		this.host = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			host.loadingView.setVisibility(View.VISIBLE);
			break;
		case 1:
			host.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
