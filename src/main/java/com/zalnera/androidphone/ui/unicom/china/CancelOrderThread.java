/*
 * Background worker that parses the cancel page's JSON body and asks UnicomBilling to cancel the
 * order. It reports to the activity's handler with 1 after UnicomCache.saveOrder records state 2,
 * or with 0 when billing refuses. The activity is held through a WeakReference, so the running
 * thread does not keep it alive.
 */
package com.zalnera.androidphone.ui.unicom.china;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class CancelOrderThread extends Thread {
	private String json;
	private WeakReference<ChinaUnicomCancelOrderActivity> activityRef;

	CancelOrderThread(ChinaUnicomCancelOrderActivity activity, String json) {
		this.activityRef = new WeakReference<ChinaUnicomCancelOrderActivity>(activity);
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when a key is absent, which sends control to the catch below.
			String imsi = obj.getString("usermob");
			String productId = obj.getString("pay");
			String linkId = obj.getString("endtime");
			if (UnicomBilling.cancelOrder(activityRef.get(), imsi, productId, linkId)) {
				UnicomCache.saveOrder(activityRef.get(), 2);
				activityRef.get().handler.sendEmptyMessage(1);
			} else {
				activityRef.get().handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
