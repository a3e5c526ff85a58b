/*
 * Receives ad manager and ad view events for one AdPresenter. It updates the presenter's shared
 * state (ad list, per-index load states, current ad) on the calling thread and posts view work to
 * the activity's UI thread as small Runnable tasks. Only index 0 of a non-backup ad triggers
 * display: success shows it, and failure still shows an MP4 or else moves on to a backup. Clicks,
 * landing pages and close events pause or resume the ad manager.
 */
package com.jalvatia.v4.adplayer;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.ad.AdSourceType;

import java.util.ArrayList;

class AdPlaybackCallback implements AdPlaybackListener {

	final AdPresenter presenter;
	
	AdPlaybackCallback(AdPresenter presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void onAdReady() {
		presenter.activity.runOnUiThread(new StopAdTask(this));
	}
	
	@Override
	public void onAdIndexSelected(int index) {
		presenter.activity.runOnUiThread(new ShowAdIndexTask(this, index));
	}
	
	@Override
	public void onMaterialLoaded(int index, boolean isBackupAd, AdInfo info) {
		AppLog.info("zhangsan condition onAdMaterialLoadSuccess index:" + index + "isBackupAd:"+ isBackupAd + " url:" + info.mediaFile.getUrl());
		//更新状态表
		if(presenter.loadedStates != null){
			presenter.loadedStates[index] = presenter.stateLoaded;
		}
		
		//播放器广告，如果列表第一个广告不是备用广告就显示
		if(index == 0 && !isBackupAd){
			// currentAd is set before posting, so a later play command uses this ad.
			presenter.currentAd = info;
			presenter.activity.runOnUiThread(new ShowAdTask(this, info));
		}
	}

	@Override
	public void onAdViewClicked(View view) {
		// The manager is paused while the clicked view is handed on; the listener must be set.
		presenter.adManager.setPaused(true);
		presenter.listener.onAdViewReady(view);
	}
	
	@Override
	public void onAdInfoLoaded(AdInfo ad) {
		presenter.currentAd = ad;
		presenter.activity.runOnUiThread(new ShowAdInfoTask(this, ad));
	}

	@Override
	public void onAdInfosLoaded(ArrayList<AdInfo> ads) {
		AppLog.info("zhangsan condition onAdInfosLoadSuccess");
		presenter.adList = ads;
		// States reset to idle for the new list; each index then becomes loaded or failed as
		// material results arrive.
		presenter.loadedStates = new int[presenter.adList.size()];
		for(int i = 0; i < presenter.loadedStates.length; i ++){
			presenter.loadedStates[i] = presenter.stateIdle;
		}
		// CheckAdTypeTask creates the view that showAd needs, on the UI thread.
		presenter.activity.runOnUiThread(new CheckAdTypeTask(this));
	}

	@Override
	public void onAdCompleted() {
		presenter.activity.runOnUiThread(new AdFinishTask(this));
	}

	@Override
	public void onMaterialLoadFailed(int index, boolean isBackupAd, AdInfo ad) {
		AppLog.info("zhangsan condition onAdMaterialLoadFail index:" + index + "isBackupAd:"+ isBackupAd);
		if(ad != null && ad.mediaFile != null){
			AppLog.info("zhangsan condition onAdMaterialLoadFail index:" + index + "isBackupAd:"+ isBackupAd + " url:" + ad.mediaFile.getUrl());
		}
		
		
		if(presenter.loadedStates != null){
			presenter.loadedStates[index] = presenter.stateFailed;
		}
		
		//第一个非备用广告加载失败：视频广告仍然显示，其他广告请求下一个
		if(index == 0 && !isBackupAd){
			// The ad must be non-null here because its sourceType is read.
			if(ad.sourceType == AdSourceType.MP4){
				presenter.currentAd = ad;
				presenter.activity.runOnUiThread(new ShowBackupAdTask(this, ad));
			}else{
				presenter.activity.runOnUiThread(new RequestNextAdTask(this));
			}
		}
	}

	@Override
	public void onCloseClicked(View view) {
		// Close click, error and a hidden landing page resume the manager; a view click, ad close
		// and a shown landing page pause it.
		presenter.adManager.setPaused(false);
		presenter.listener.removeView(view);
	}

	@Override
	public void onAdClosed() {
		presenter.adManager.setPaused(true);
		presenter.listener.releaseAd();
	}

	@Override
	public void onAdError() {
		presenter.adManager.setPaused(false);
		presenter.listener.hideAd();
	}

	@Override
	public void onWebViewShown(View webView) {
		presenter.adManager.setPaused(true);
	}

	@Override
	public void onWebViewHidden(View webView) {
		presenter.adManager.setPaused(false);
	}
}
