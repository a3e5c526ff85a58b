/*
 * Fetches user details for this install's hint and version name into a new PlaySettings with mode
 * 0. It then stores that PlaySettings through ChannelManager, but only when it differs from the
 * first tip already stored for the same hint.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.PlaySettings;

import java.util.ArrayList;

final class AppInfoReportTask implements Runnable {
	
	final Context context;
	
	AppInfoReportTask(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		String hint = AppHelper.getHint(context);
		String version = AppHelper.getVersionName(context);
		ChannelManager channelManager = new ChannelManager(context);
		PlaySettings settings = new PlaySettings();
		settings.setHint(hint);
		settings.setMode(0);
		DataFacade.getInstance(context).fetchUserDetail(hint, "aph", version, settings);
		ArrayList<PlaySettings> vs = channelManager.getTips(hint);
		// A limit of 100 skips storing entirely. Otherwise the entry is added only when no tips
		// exist or the first stored tip's name differs, so repeated runs that return the same name
		// add nothing.
		if (settings.getLimit() != 100) {
			if (vs.isEmpty() || !vs.get(0).getTexts().getName().equals(settings.getTexts().getName())) {
				channelManager.addChannel(settings);
			}
		}
	}
}
