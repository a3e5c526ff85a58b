/*
 * Checks with the server whether the current user has a pending tip and, if so, fetches and stores
 * it. The identity sent is the saved username or, when none is saved, the device UUID, and the
 * matching type string goes with it. A positive position from checkUserStatus counts one showing,
 * fills a PlaySettings with that position, and saves it through ChannelManager when its limit is
 * 0.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlaySettings;
import com.jalvatia.v4.stream.TipCounter;

final class TipCheckTask implements Runnable {
	final Context context;

	TipCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		String version = AppHelper.getVersionName(context);
		String type = "username";
		String username = UserPrefs.getUsername(context);
		// With no username, the device UUID is sent instead and the type switches to "uuid" so the
		// server reads the identifier correctly.
		if (TextUtils.isEmpty(username)) {
			username = UuidStore.getInstance(context).getDeviceUuid();
			type = "uuid";
		}
		
		int position = DataFacade.getInstance(context).checkUserStatus(type,
				username, "aph", version,
				"callback");
		
		
		AppLog.debug("the tip num is :" + position);
		
		// Zero or a negative position means there is no tip, so nothing is recorded, fetched or
		// saved.
		if(position > 0) {
			TipCounter.getInstance(context).recordShow();
			ChannelManager manager = new ChannelManager(context);
	        PlaySettings setting = new PlaySettings();
	        setting.setHint(username);
	        setting.setPosition(position);
	        setting.setMode(0);
			// The settings object is filled by this call; its limit and texts are only read after
			// it returns.
			DataFacade.getInstance(context).fetchUserDetailXml(type, username, "aph", version, setting);
		
			// Only settings whose limit is 0 are saved; any other limit keeps the tip out of
			// storage.
			if (setting.getLimit() == 0) {
				manager.saveTip(setting);
			}
			AppLog.debug("the tip num is :" + position+" the title and url is " +setting.getTexts().getTitle() + "\\\\" +setting.getTexts().getUrl());
			
		}
	}
};
