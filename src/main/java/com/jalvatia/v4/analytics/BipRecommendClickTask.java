/*
 * Captures a recommend-list click so the singleton records it later on the worker thread; the
 * recommend type helps decide the event type.
 */
package com.jalvatia.v4.analytics;

import android.content.Context;

import com.zalnera.androidphone.ui.recommend.RecommendType;
import com.jalvatia.v4.stream.AdBase;

final class BipRecommendClickTask implements Runnable{
	
	final Context context;
	final AdBase item;
	final String section;
	final RecommendType recommendType;

	BipRecommendClickTask(Context con, AdBase item, String section, RecommendType recommendType) {
		this.context = con;
		this.item = item;
		this.section = section;
		this.recommendType = recommendType;
	}

	public void run() {
		BipTracker.instance.recordRecommendClick(this.context, this.item, this.section, this.recommendType);
	}
	
}
