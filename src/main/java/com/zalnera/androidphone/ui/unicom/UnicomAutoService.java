package com.zalnera.androidphone.ui.unicom;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalnera.android.util.AppLog;

/**
 * Start-only service: onBind returns null. Each onStart re-arms the fetch thread for one more
 * pass.
 */
public class UnicomAutoService extends Service {

	
	Handler handler = new Handler();
	boolean running;
	Thread worker;
	
	/**
	 * 自动取号完成后发送的广播
	 */
	public static final String UNICOM_AUTO_NUMBER_SUCCESS_ACTION = "UNICOM_AUTO_NUMBER_SUCCESS_ACTION";
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.error("unicom service_onCreate");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		AppLog.error("unicom service_onStart");
		startWorker(getApplicationContext());
	}

	// 开始工作向服务器请求获取手机号
	private void startWorker(Context context) {
		// The flag is set under the same lock the worker checks and clears, so a start is never
		// lost.
		synchronized (UnicomAutoService.this) {
			running = true;
		}
		// A live worker just picks up the re-armed flag, so a second thread is never started.
		if (worker == null) {
			worker = new NumberFetchThread(this, context);
			worker.start();
		}
	}
	
}
