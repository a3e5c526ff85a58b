/*
 * Shows the activity's loading dialog on message 0 and dismisses it on message 1; other message
 * codes are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

class BrowseHandler extends Handler {

		final BrowseByURLActivity activity;

		BrowseHandler(BrowseByURLActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// While the activity is paused the call is dropped, not deferred, so a dismiss
				// that arrives then never happens.
				if (!activity.paused) {
					activity.loadingDialog.show();
				}
				break;
			case 1:
				if (!activity.paused) {
					activity.loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}
