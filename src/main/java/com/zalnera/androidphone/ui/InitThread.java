/*
 * Background startup work for FirstActivity. It starts app-info reporting and the tip check, sends
 * crash logs, and loads download config when no global config is stored. It then runs the
 * activity's first init and applies the close-feature setting. Afterwards it sets owner.initDone
 * and, if AdSkipThread has already set adLoaded and no ad is displayed, posts InitHomeTask to
 * enter the app. Any exception is caught and logged with its stack trace.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.utils.CrashHandler;

import java.lang.ref.WeakReference;

class InitThread extends Thread{
		boolean cancelled = false;
		final WeakReference<FirstActivity> activityRef;
		final FirstActivity owner;
		public InitThread(FirstActivity firstActivity, FirstActivity activity) {
			super();
			this.owner = firstActivity;
			activityRef = new WeakReference<FirstActivity>(activity);
		}

		/**
		 * The close-feature value is stored in statsReporter.closeFeature. Only a value of 2 also submits
		 * AppInfoLoader to the background executor.
		 */
		public void applyNetworkConfig(){
	        int port = AppConfig.getCloseFeature(activityRef.get());
	        com.jalvatia.v4.stats.StatsReporter statsReporter = PPTVApplication.statsReporter;
	        statsReporter.closeFeature = port;
	        if (port == 2) {
				BackgroundExecutor.submit(new AppInfoLoader(this, statsReporter));
			}
		}
		
		@Override
		public void run() {
			try {
				FirstActivity.startAppInfoReport(activityRef.get());
				FirstActivity.startTipCheck(activityRef.get());
				
				CrashHandler.sendCrashLogs(activityRef.get().getApplicationContext());
		        if (AppConfig.readGlobalConfig(owner.getApplicationContext()) == null) {
					DownloadConfig.getInstance(activityRef.get().getApplicationContext()).loadConfig();
		        }

		        owner.startFirstInit(activityRef.get().getApplicationContext());
		        // The cancelled flag is re-read after the slow init steps, so a cancelled thread
		        // returns before initDone is ever set.
		        if(cancelled){
		        	return;
		        }
		        applyNetworkConfig();
				if(cancelled){
					return;
				}
				// For a stopped activity, the thread clears initThread and sets loadFinished
				// instead of navigating; initDone stays false in that case.
				if(cancelled || activityRef.get().stopped){
		        	activityRef.get().initThread = null;
		        	activityRef.get().loadFinished = true;
		    		return;
		        }
		        owner.initDone.set(true);
		        if(owner.adLoaded.get()){
		    		AppLog.debug("准备跳转首页");
		    		if(!activityRef.get().adView.adDisplayed){
		    			activityRef.get().runOnUiThread(new InitHomeTask(this));
		        		// initThread is cleared only when navigation was posted; while an ad is
		        		// displayed the reference is kept.
		        		activityRef.get().initThread = null;
		    		}
		    	}
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		
		
		
	}
