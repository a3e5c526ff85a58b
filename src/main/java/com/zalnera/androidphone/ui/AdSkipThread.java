package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

/**
 * Loads the splash ad in the background and sets adLoaded. Whichever of this thread and InitThread
 * sees both flags set posts the home navigation.
 */
class AdSkipThread extends Thread{
		boolean cancelled = false;
		final WeakReference<FirstActivity> activityRef;
		final FirstActivity owner;
		
		public AdSkipThread(FirstActivity firstActivity, FirstActivity activity) {
			super();
			this.owner = firstActivity;
			activityRef = new WeakReference<FirstActivity>(activity);
		}
		
		private void showAd(Activity activity) {
			// The ad is skipped when either check is true, but adLoaded is still set afterwards.
			if (!com.jalvatia.v4.q.d.c(activity) && !com.jalvatia.v4.q.b.J(activity)) {
				long time = SystemClock.elapsedRealtime();
				activityRef.get().splashAd.a();
				activityRef.get().splashAd.b(activity);
				AppLog.info("testdev 广告用时：" +(SystemClock.elapsedRealtime()-time));
			}
		}

		@Override
		public void run() {
			try {
				showAd(activityRef.get());
				// Set before the cancel check, so InitThread sees the ad phase as finished even if
				// this thread stops here.
				owner.adLoaded.set(true);
		        if(cancelled || activityRef.get().destroyed){
		        	activityRef.get().adThread = null;
		        	activityRef.get().threadsAborted = true;
		    		return;
		        }
		        
		    	// If init is not done yet, InitThread navigates when it finishes. When splashAd.d
		    	// is true, no navigation is posted here.
		    	if(owner.initDone.get()){
		    		AppLog.debug("准备跳转首页");
		    		if(!activityRef.get().splashAd.d){
		    			activityRef.get().runOnUiThread(new HomeNavTask(this));
		    		}
		    	}
			} catch (Exception e) {
				AppLog.info("" + e);
			}
		}
		
	}
