/*
 * Background thread that loads the splash ad, unless the user is VIP or has the no-ad privilege,
 * and then sets owner.adLoaded. With InitThread it forms a two-flag handshake: each thread sets
 * its own flag and then reads the other's. A thread that sees both flags set, and finds no ad on
 * screen, posts the navigation to the home screen. A cancelled or stopped activity gets
 * loadFinished instead of navigation.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.os.SystemClock;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

class AdSkipThread extends Thread{
		boolean cancelled = false;
		final WeakReference<FirstActivity> activityRef;
		final FirstActivity owner;
		
		public AdSkipThread(FirstActivity firstActivity, FirstActivity activity) {
			super();
			this.owner = firstActivity;
			activityRef = new WeakReference<FirstActivity>(activity);
		}
		
		/**
		 * Measures startAdTask plus pollAdLoad with elapsedRealtime and logs the difference in
		 * milliseconds.
		 */
		private void showAd(Activity activity) {
			if (!com.jalvatia.v4.login2.LoginUtils.isVip(activity) && !com.jalvatia.v4.login2.UserPrefs.hasNoAdPrivilege(activity)) {
				long time = SystemClock.elapsedRealtime();
				activityRef.get().adView.startAdTask();
				activityRef.get().adView.pollAdLoad(activity);
				AppLog.info("testdev 广告用时：" +(SystemClock.elapsedRealtime()-time));
			}
		}

		@Override
		public void run() {
			try {
				showAd(activityRef.get());
				// Set even when the ad was skipped, so InitThread can still navigate once init
				// finishes.
				owner.adLoaded.set(true);
		        // The thread clears the activity's adSkipThread reference and flags loadFinished
		        // rather than navigating.
		        if(cancelled || activityRef.get().stopped){
		        	activityRef.get().adSkipThread = null;
		        	activityRef.get().loadFinished = true;
		    		return;
		        }
		        
		    	// If init is not done yet, InitThread navigates when it finishes. When adView.adDisplayed
		    	// is true, no navigation is posted here.
		    	if(owner.initDone.get()){
		    		AppLog.debug("准备跳转首页");
		    		if(!activityRef.get().adView.adDisplayed){
		    			activityRef.get().runOnUiThread(new HomeNavTask(this));
		    		}
		    	}
			} catch (Exception e) {
				AppLog.info("" + e);
			}
		}
		
	}
