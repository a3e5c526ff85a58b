/*
 * Runs progress-bar changes for AdWebActivity on the handler's thread, using message 0 to show the
 * bar and 1 to hide it.
 */
package com.zalnera.androidphone.ui.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidphone.R;

class AdWebHandler extends Handler {
	final AdWebActivity activity;

	AdWebHandler(AdWebActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}
