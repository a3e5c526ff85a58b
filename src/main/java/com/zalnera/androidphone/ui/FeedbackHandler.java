/*
 * On message 1, runs an optional JavaScript snippet from the bundle's "func" string in the
 * feedback WebView, then calls runChecks; other message codes are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FeedbackHandler extends Handler {

		final FeedbackActivity activity;

		FeedbackHandler(FeedbackActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String func = bundle.getString("func");
					if (func != null) {
						// The "javascript:" prefix makes loadUrl evaluate func in the page already
						// loaded.
						activity.webView.loadUrl("javascript:" + func);
					}
				}
				// runChecks runs even when there is no bundle or no func.
				activity.runChecks();
				break;
			default:
				break;
			}
		}
	}
