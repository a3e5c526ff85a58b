/*
 * Background worker that reads "usermob" and "pay" from the order page's JSON body and asks
 * UnicomBilling.createOrder to place the order. It sends 1 to the activity's handler after
 * UnicomCache.saveOrder records state 1, or 0 when billing refuses. The activity is held weakly.
 */
package com.zalnera.androidphone.ui.unicom.china;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class OrderThread extends Thread {
	private String json;
	private WeakReference<ChinaUnicomOrderActivity> activityRef;

	OrderThread(ChinaUnicomOrderActivity activity, String json) {
		this.activityRef = new WeakReference<ChinaUnicomOrderActivity>(activity);
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = new JSONObject(json);
			String imsi = obj.getString("usermob");
			String productId = obj.getString("pay");
			if (UnicomBilling.createOrder(activityRef.get(), imsi, productId)) {
				UnicomCache.saveOrder(activityRef.get(), 1);
				activityRef.get().handler.sendEmptyMessage(1);
			} else {
				activityRef.get().handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
