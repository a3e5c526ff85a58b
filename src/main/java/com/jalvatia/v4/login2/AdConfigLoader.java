/*
 * Background job that fetches privilege items for one account key through DataFacade and passes
 * them to LoginUtils.applyAdSettings, which turns them into preference flags; any exception is
 * only logged.
 */
package com.jalvatia.v4.login2;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.net.VipPrivilegeItem;

import java.util.ArrayList;

final class AdConfigLoader implements Runnable {
	final Context context;
	final String key;

	AdConfigLoader(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	@Override
	public void run() {
		try {
			ArrayList<VipPrivilegeItem> items = DataFacade.getInstance(context)
					.fetchSummary(key);
			LoginUtils.applyAdSettings(context, items);
		} catch (Exception e) {
			AppLog.error(e + "");
		}
	}
}
