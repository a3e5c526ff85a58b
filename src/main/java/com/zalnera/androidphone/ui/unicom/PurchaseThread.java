/*
 * Queries the subscription status on a background thread and reports the result to the activity's
 * handler as message 7 for codes "1" and "2" or message 8 otherwise. The activity is held only
 * through a weak reference, and each step reads it again through get(). For code "1" a payment
 * report with amount 10.0 and the cached number is sent before the order flag is saved; code "2"
 * saves the flag with no report.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.dac.DacPayInfo;
import com.jalvatia.v4.unicom.StatusInfo;
import com.jalvatia.v4.unicom.UnicomStatusLoader;
import com.jalvatia.v4.unicom2.UnicomCache;

import java.lang.ref.WeakReference;

class PurchaseThread extends Thread {

	private WeakReference<UnicomActivity> activityRef;

	public PurchaseThread(UnicomActivity activity) {
		this.activityRef = new WeakReference<UnicomActivity>(activity);
	}

	@Override
	public void run() {
		try {
			StatusInfo stat = UnicomStatusLoader.queryStatus(
					this.activityRef.get(), UuidStore.getInstance(
							this.activityRef.get()).getDeviceUuid());
			// A null status or an empty code counts as failure and falls through to message 8
			// below.
			if (stat != null && !"".equals(stat.code)) {
				AppLog.error("buy:pay:" + stat.code);
				if (!("1".equals(stat.code) || "2".equals(stat.code))) {
					AppLog.error("\u8d2d\u4e70\u5931\u8d25");
					this.activityRef.get().handler.sendEmptyMessage(8);
					return;
				}
				if ("1".equals(stat.code)) {
					DacPayInfo info = new DacPayInfo(
							AppHelper.buildReportInfo((Context) this.activityRef.get()));
					info.payType = "0";
					info.account = UnicomCache.getMob(this.activityRef.get());
					info.amount = 10.0;
					com.jalvatia.v4.api2.DacService.getInstance(this.activityRef.get())
							.report(info);
				}
				UnicomCache.saveOrder(this.activityRef.get(), 1);
				this.activityRef.get().handler.sendEmptyMessage(7);
				AppLog.error("\u5df2\u7ecf\u8d2d\u4e70\u4e86\u5957\u9910");
				return;
			}
			AppLog.error("\u8d2d\u4e70\u5931\u8d25");
			this.activityRef.get().handler.sendEmptyMessage(8);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
