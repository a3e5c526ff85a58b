/*
 * Handler for the share dialog that turns message 0 into a success toast and message 1 into a
 * failure toast, using the application context. Other message codes are ignored.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.zalnera.androidphone.R;

class ShareMessageHandler extends Handler {
	final ShareDialog owner;

	ShareMessageHandler(ShareDialog shareDialog) {
		owner = shareDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.share_succeeded), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
