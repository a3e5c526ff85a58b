/*
 * Runs the floating ad's eligibility check and load off the calling thread.
 */
package com.zalnera.androidphone.ui.ad;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

class FloatAdLoadThread extends Thread {
	/**
	 * Holding the view weakly keeps this thread from keeping it alive.
	 */
	private WeakReference<FloatAdView> viewRef;
	
	public FloatAdLoadThread(FloatAdView view) {
		viewRef = new WeakReference<FloatAdView>(view);
	}
	
	public void run() {
		try {
			// If the view has already been collected, get() returns null and the resulting
			// exception is caught and logged below.
			viewRef.get().loadAdIfAllowed();
		} catch (Exception e) {
			AppLog.error("jdoe:" + e);
		}
	}
}
