package com.zalnera.androidphone.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 redraws the home-screen widget from the news the service has just stored.
 */
class RefreshHandler extends Handler {
	final NewsService service;

	RefreshHandler(NewsService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			WidgetNew.updateWidget(service.getApplicationContext());
		}
	}
}
