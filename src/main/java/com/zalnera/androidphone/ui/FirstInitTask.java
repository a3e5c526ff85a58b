package com.zalnera.androidphone.ui;

import android.content.Context;

import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.startup.StartupManager;

class FirstInitTask implements Runnable {
	
	final FirstActivity activity;
	final Context context;
	
	FirstInitTask(FirstActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		// Cloud tips are stored before saveCloudConfig so the activity can read them there.
		// StartupManager is initialised only afterwards.
		activity.channelConfig = CloudApiClient.create(context).fetchCloudTips();
		activity.saveCloudConfig();
		StartupManager.getInstance().init(activity.getApplicationContext());
	}
}
