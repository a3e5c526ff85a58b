/*
 * Holds the view, handler and context that a load thread works with, starts that thread, and turns
 * the thread's result code into a statistics report. The fields are package-private so
 * AdLoadThread reads them directly. The two name checks decide which branch that thread takes.
 */
package com.jalvatia.v4.adloader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.androidphone.layout.AdView;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.adrequest.AdConfig;
import com.jalvatia.v4.adstat.AdStatRequest;
import com.jalvatia.v4.api2.DacService;

public class AdLoader {
	
	final AdView adView;
	final Handler handler;
	final Context context;

	public AdLoader(AdView adView, Context context, Handler handler){
		this.adView = adView;
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * True only when the name exactly matches an entry of AdConfig.sdkNames; null or empty gives
	 * false.
	 */
	static boolean isSdkName(String name) {
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0 ; i < AdConfig.sdkNames.length ; i ++) {
				if (name.equals(AdConfig.sdkNames[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Exact match against one fixed id; null or empty gives false.
	 */
	static boolean isSpecialSdk(String name) {
		if (!TextUtils.isEmpty(name)) {
			return name.equals("123101");
		}
		return false;
	}
	
	// 按加载结果上报统计
	public void reportAction(int what) {
		// Code 1 sends status 0 with reason 1, 2 sends reason 3, 4 sends reason 2, 5 sends reason
		// 4, and 3 sends status 1. Any other code, such as 6, sends nothing.
		AdStatRequest adStatRequest = new AdStatRequest(AppHelper.buildReportInfo(context));
		switch(what) {
		case 1:
		{
			adStatRequest.setStatus(0);
			adStatRequest.setReason(1);
			DacService.getInstance(context).sendDefault(adStatRequest);
			break;
		}
		case 2:
		{
			adStatRequest.setStatus(0);
			adStatRequest.setReason(3);
			DacService.getInstance(context).sendDefault(adStatRequest);
			break;
		}
		case 3:
		{
			adStatRequest.setStatus(1);
			DacService.getInstance(context).sendDefault(adStatRequest);
			break;
		}
		case 4:
		{
			adStatRequest.setStatus(0);
			adStatRequest.setReason(2);
			DacService.getInstance(context).sendDefault(adStatRequest);
			break;
		}
		case 5:
		{
			adStatRequest.setStatus(0);
			adStatRequest.setReason(4);
			DacService.getInstance(context).sendDefault(adStatRequest);
			break;
		}
		}
	}
	
	/**
	 * Each call starts a new thread and returns at once; results arrive through the handler.
	 */
	public void loadAd(String adSlot, String adParam, long timeout, long interval) {
		Thread loadThread = new AdLoadThread(this, adSlot, adParam, timeout, interval);
		loadThread.start();
	}
}
