package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.unicom2.UnicomBilling;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * Loops while the service stays re-armed. Each pass waits, then runs the billing flow when a
 * network is up.
 */
class NumberFetchThread extends Thread {
	final UnicomAutoService service;
	final Context context;

	NumberFetchThread(UnicomAutoService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void run() {
		AppLog.error("--- in unicom get number thread~");
		for (;;) {
			// Check-and-clear consumes one start per pass. The service stops only when no start
			// arrived during the previous pass.
			synchronized (this.service) {
				if (!this.service.running) {
					this.service.worker = null;
					this.service.stopSelf();
					return;
				}

				this.service.running = false;
			}

			try {
				// Waits five seconds before every pass. An interrupt is only logged and the pass
				// continues.
				Thread.sleep(5000L);
			} catch (Exception e) {
				AppLog.error(e.toString());
			}

			// 是否有网络
			boolean isNetwork = NetworkUtil.isNetworkConnected(context);
			// With no network the pass is skipped, but the loop still checks the flag again.
			if (isNetwork) {
				AppLog.error("--- in unicom get number thread~ get number now");
				try {
					String mob = UnicomCache.getMob(this.context);
					// 手机号为空
					if (TextUtils.isEmpty(mob)) {
						UnicomBilling.runBillingFlow(this.context);

						// Posted to the service handler so the order check runs on the main thread
						// after billing.
						this.service.handler.post(new SuccessRefreshTask(this));
						// 手机号不为空
					} else {
						// Here the refresh is posted before the billing flow runs.
						this.service.handler.post(new FailureRefreshTask(this));
						UnicomBilling.runBillingFlow(this.context);
 
					}
					// 广播自动取号完成
					Intent intent = new Intent(UnicomAutoService.UNICOM_AUTO_NUMBER_SUCCESS_ACTION);
		            // Sent only when the pass reached this point without an exception.
		            this.context.sendBroadcast(intent);

				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
		}
	}
}
