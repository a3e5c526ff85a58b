/*
 * Each run loads the download configuration of the DownloadConfig instance obtained for the given
 * context; the activity reference is only stored.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.androidphone.ui.download.DownloadConfig;

class DownloadStartRunnable implements Runnable {

	final MainFragmentActivity activity;
	final Context context;
	
	DownloadStartRunnable(final MainFragmentActivity activity, final Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		DownloadConfig.getInstance(context).loadConfig();
	}
}
