/*
 * Puts a 1x1, fully transparent system window holding a SurfaceView on screen, so the
 * compatibility probe gets a real Surface. Once the surface is created, a worker thread calls
 * runCheck. runCheck starts a CompatCheckThread, waits for it with a bounded poll, saves the
 * result through DownloadConfig, then removes the window and stops the owning service. The static
 * volatile flags carry the result between the two threads. A failed check also sends a device
 * report by HTTP GET through uploadResult.
 */
package com.zalnera.androidphone.ui.videoplayer.our;

import android.app.Service;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Base642;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.UuidStore;

import java.io.UnsupportedEncodingException;

public class SdkCheckOverlay implements SurfaceHolder.Callback {

	/**
	 * Shared between runCheck and CompatCheckThread. Because they are static, every instance and
	 * thread sees the same pair, and runCheck resets both before each check.
	 */
	static volatile boolean compatible = false;
	static volatile boolean checkDone = false;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private SurfaceView surfaceView;
	private boolean attached = false;
	/**
	 * The owning service: the Context for the view, the window manager and DownloadConfig, and the
	 * service stopped when the check ends.
	 */
	Service service;

	public SdkCheckOverlay(Service service) {
		this.service = service;
		initWindow();
	}

	private void runCheck(String dataPath, Surface surface) {
		AppLog.error("dataPath:" + dataPath);
		compatible = false;
		checkDone = false;
		try {
			new CompatCheckThread(this, surface).start();
			// Polls every 500 ms while time is at most 5000. After ten sleeps time is 5000 and
			// still passes, so the wait ends at 5500 ms after eleven sleeps, or earlier once
			// checkDone is set.
			long time = 0;
			while (time <= 5000 && !checkDone) {
				time += 500;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}
				AppLog.error("time:" + time);
			}
			// On timeout compatible is still false, so false is saved; the probe thread keeps
			// running and may set the flags later.
			DownloadConfig.saveVersionInfo(service, compatible);
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}

		// Reached even when the block above throws, so a failure still removes the window and
		// stops the service.
		detachView();
		service.stopSelf();
	}

	private void initWindow() {
		surfaceView = new SurfaceView(service);
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT lets a Service add a window without an Activity. If addView throws,
		// attachView logs it, attached stays false and the service is stopped.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.TRANSPARENT;
		// A 1x1 size with alpha 0, not focusable and not touch modal, keeps the window invisible
		// and lets touches outside it reach other windows.
		layoutParams.width = 1;
		layoutParams.height = 1;
		layoutParams.alpha = 0;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	}

	/**
	 * Builds the query, encodes its GBK bytes with Base642, sends the result as the parameter of
	 * an HTTP GET and logs the response content. Only an encoding failure is caught here.
	 */
	final void uploadResult() {
		String data = buildReportParams();
		AppLog.error(data);
		try {
			String s = new String(Base642.encode(data.getBytes("GBK")), "GBK");
			AppLog.error(s);
			AppLog.error("result:" + HttpUtils.get("http://stats.example/cptb/cptbCollect.jsp", s).getContent());
		} catch (UnsupportedEncodingException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	private String buildReportParams() {
		// Each field is appended as an "&name=value" pair after the fixed leading parameters;
		// devicetype, for example, becomes manufacturer|model|device.
		String did = "&deviceid=" + UuidStore.getInstance(service).getDeviceUuid();
		String devicetype = "&devicetype=" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
		String osv = "&osv=" + android.os.Build.VERSION.RELEASE;
		String sv = "&sv=" + AppHelper.getVersionName(service);
		return "vodresult=2&liveresult=2" + did + devicetype + osv + sv + "&platform=android_phone&note=&playertype=2&streamtype=1";
	}

	public void attachView() {
		try {
			// The attached flag turns repeated calls into no-ops, so attachView and detachView can
			// each be called more than once.
			if (!attached) {
				if (windowManager != null && surfaceView != null) {
					windowManager.addView(surfaceView, layoutParams);
					attached = true;
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			// If the window can't be added, no surface is created and no check runs, so the
			// service is stopped here.
			service.stopSelf();
		}
	}

	public void detachView() {
		try {
			if (attached) {
				if (windowManager != null && surfaceView != null) {
					windowManager.removeView(surfaceView);
					attached = false;
				}
			}
		} catch (Exception e) {
			// A failed removeView is only logged, and attached stays true.
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Nothing to do.
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// Every surface creation starts a new check, on its own thread, as its wait would hold the
		// main thread.
		new Thread() {
			@Override
			public void run() {
				runCheck("/data/data/" + service.getPackageName() + "/", holder.getSurface());
			}
		}.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nothing to do.
	}
}
