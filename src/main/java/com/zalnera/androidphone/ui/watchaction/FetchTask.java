/*
 * Runs on a background thread, fetching the config and handing it, possibly null, to the
 * activity's handler as message 0.
 */
package com.zalnera.androidphone.ui.watchaction;

import com.jalvatia.v4.stream.ChannelConfig;

class FetchTask implements Runnable{
		final ActionActivity activity;
		FetchTask(ActionActivity activity){
			this.activity = activity;
		}

		public void run() {
			ChannelConfig config = ActionDataManager.getInstance().fetchResult(activity);
			activity.handler.sendMessage(activity.handler.obtainMessage(0, config));
		}
	}
