/*
 * Runnable that ShangHaiUnicomNew submits to a background executor. It fetches the intercepted
 * address over HTTP and passes the content to UnicomBilling.requestStep. A result with result 1,
 * action 2 and non-null data carries the phone number, which is saved along with the parsed
 * headline and wap address in UnicomCache before message 1 goes to the activity's handler. Every
 * other outcome, a thrown exception included, sends 0.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;
import com.jalvatia.v4.unicom2.UnicomParseContentResult;

class NumberRequestTask implements Runnable {
	final ShangHaiUnicomNew activity;
	final String url;

	NumberRequestTask(ShangHaiUnicomNew activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String content = HttpUtils.get(url, (String) null).getData();
			final UnicomParseContentResult parseResult = UnicomBilling.requestStep(
					UnicomCache.getWapUrlID(activity.getApplicationContext()), 2, content, "utf-8", 1,
					AppHelper.getDeviceInfo(activity.getApplicationContext()));

			// All four checks must pass; a null result or any other result or action value falls
			// through to message 0.
			if (parseResult != null && parseResult.result == 1 && parseResult.action == 2
					&& parseResult.resultData != null) {

				final String number = parseResult.resultData.number;
				AppLog.error("number:" + number);
				UnicomCache.saveMob(activity.getApplicationContext(), number, "");
				UnicomCache.saveParseContent(activity.getApplicationContext(), parseResult.headline);
				UnicomCache.saveWapUrl(activity.getApplicationContext(), parseResult.resultData.wapUrl);
				activity.handler.sendEmptyMessage(1);
				// Returning here keeps the success path from also sending 0 below.
				return;
			}
		} catch (Exception e) {
		}

		activity.handler.sendEmptyMessage(0);
	}

}
