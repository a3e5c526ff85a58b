/*
 * Background thread that passes a redirect token to the static provider of OAuth20Activity. It
 * wraps the blocking handleRedirect call in showProgress and hideProgress, then posts the boolean
 * outcome to the UI thread as an OAuth20ResultRunnable.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

class OAuth20LoginThread extends Thread{
	/**
	 * Held weakly, so get() can return null once the activity is collected. The
	 * NullPointerException that follows is caught and logged in run.
	 */
	WeakReference<OAuth20Activity> activityRef;
	private String token;
	OAuth20LoginThread(OAuth20Activity activity, String token)
	{
		super();
		this.activityRef = new WeakReference<OAuth20Activity>(activity);
		this.token = token;
	}
	public void run(){
		
		try {
		    this.activityRef.get().showProgress();
			final boolean result = OAuth20Activity.provider.handleRedirect(token);
			this.activityRef.get().hideProgress();
			this.activityRef.get().runOnUiThread(new OAuth20ResultRunnable(this, result));
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
