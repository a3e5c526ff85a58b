/*
 * Runs refreshAdView on the quit ad view off the calling thread; any exception is logged and
 * swallowed, so the thread just ends.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;

import com.zalnera.android.util.AppLog;

public class QuitAdLoadThread extends Thread{

    private Activity activity;
    final QuitAdView view;
	public QuitAdLoadThread(QuitAdView view, Activity activity){
        this.view = view;
		this.activity = activity;
	}
	@Override
	public void run() {
		try{
			view.refreshAdView(activity);
		}catch(Exception e){
			AppLog.error("tester:" + e);
		}
	}
}
