/*
 * Turns share-outcome codes into toasts: 0 and 1 each show a different string, and any other code
 * is dropped. Using the application context lets the toast show even though the dialog may already
 * be finishing.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class ShareResultHandler extends Handler {
	final ShareDialogActivity activity;

	ShareResultHandler(ShareDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.getString(R.string.sharesdk_msg_replace),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.getString(R.string.sharesdk_msg_published),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
