/*
 * Runs on the UI thread when ads complete: releases the presenter, then calls onAdShow on the
 * listener if one is set.
 */
package com.jalvatia.v4.adplayer;

import com.zalnera.android.util.AppLog;

class AdFinishTask implements Runnable {

	final AdPlaybackCallback owner;

	AdFinishTask(AdPlaybackCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppLog.info("zhangsan condition onAdFinish");
		owner.presenter.release();
		if(owner.presenter.listener != null){
			owner.presenter.listener.onAdShow();
		}
	}
}
