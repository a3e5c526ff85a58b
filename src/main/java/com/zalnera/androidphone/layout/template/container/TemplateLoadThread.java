package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

/**
 * Loads the container's templates for its location url off the UI thread. The list goes to the
 * handler as message 5; no list, or an empty one, is message 6, which ends the refresh.
 */
class TemplateLoadThread extends Thread {
	final TemplateContainerUtils utils;
	final Context context;

	TemplateLoadThread(TemplateContainerUtils utils, Context context) {
		this.utils = utils;
		this.context = context;
	}

	@Override
	public void run() {
		ArrayList<com.jalvatia.v4.model.MoreItem> items = com.jalvatia.v4.api2.DataFacade.getInstance(context)
				.fetchLocationList(utils.url, true, false);
		Message msg = utils.handler.obtainMessage();
		if (items == null || items.isEmpty()) {
			msg.what = 6;
		} else {
			msg.what = 5;
			msg.obj = items;
		}
		utils.handler.sendMessage(msg);
	}
}
