/*
 * Background thread that requests ads for one slot, classifies the first ad returned, prepares its
 * material, and reports the outcome. It reads and writes the AdLoader's view, handler and context
 * directly. Codes 9001 and 9002 bracket the request, and 9003 and 9004 bracket downloads. The
 * early-exit paths send 1001 and skip the final message. Otherwise a final Message code goes to
 * the handler and then to AdLoader.reportAction: 1 for an error, 2 for a timeout, 3 for an image
 * that is ready, 4 for an image that failed, and 6 for an SDK or video ad.
 */
package com.jalvatia.v4.adloader;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.URLUtil;

import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.adrequest.AdCache;
import com.jalvatia.v4.adrequest.AdFetcher;
import com.jalvatia.v4.adrequest.AdItem;
import com.jalvatia.v4.adrequest.AdMaterial;
import com.jalvatia.v4.exception.SdkDataException;
import com.jalvatia.v4.exception.SdkTimeoutException;

import java.util.ArrayList;
import java.util.Date;

public class AdLoadThread extends Thread {
	private String adSlot;
	private String adParam;
	final AdLoader loader;

	public AdLoadThread(AdLoader loader, String adSlot, String adParam) {
		this.loader = loader;
		this.adSlot = adSlot;
		this.adParam = adParam;
	}
	
	public AdLoadThread(AdLoader loader, String adSlot, String adParam,
			long timeout, long interval) {
		this(loader, adSlot, adParam);
	}
	
	
	/**
	 * 子线程通知UI线程加载失败
	 */
	private void notifyLoadFailed() {
		// Callers return right after this, so no final Message or reportAction call follows on
		// these paths.
		loader.adView.running = false;
		loader.handler.sendEmptyMessage(1001);
	}
	
	/**
	 * Deletes the local file derived from the URL; a null URL leaves nothing to delete.
	 */
	private void clearCache(String url) {
		if (url != null) {
			String name = AdImageCache.buildLocalFileName(url);
			AdImageCache.deleteAdFile(name);
		}
	}

	public void run() {
		try {
			// Code 1 stands until a branch below changes it; reportAction turns 1 into status 0
			// with reason 1.
			Message msg = new Message();
			msg.what = 1;
			try {
				loader.handler.sendEmptyMessage(9001);
				
				ArrayList<AdItem> request = AdFetcher.create(loader.context).requestAds(
						loader.adView.getAdPositionId(), adSlot, adParam);
				loader.handler.sendEmptyMessage(9002);
				if (request != null && request.size() != 0) {
					// Only the first returned ad is used, and it is also stored as the view's
					// plain tag.
					AdItem adInfo = request.get(0);
					loader.adView.setTag(adInfo);
					// The special id is checked first; it is only cached and marked state 3, with
					// no material handling.
					if (adInfo != null && AdLoader.isSpecialSdk(adInfo.getSdkName())) {
						AdCache.getInstance(loader.context).saveAd(adInfo, loader.adView.getAdCacheKey());
						loader.adView.setAdState(3);
						msg.what = 6;
					} else if (adInfo != null && AdLoader.isSdkName(adInfo.getSdkName())) {

						AppLog.error("显示sdk广告，" + adInfo.getSdkName());
						// 显示本地sdk广告
						loader.adView.setAdState(3);
						// SDK ads store the SDK name under the load tag and send message 3 at
						// once; the final code stays 6, which reportAction does not report.
						loader.adView.setTag(R.id.feed_ad_load_tag,
								adInfo.getSdkName());
						msg.what = 6;
						loader.handler.sendEmptyMessage(3);
					}
					else{
						// A null first element lands here because both checks above require a
						// non-null ad.
						if (adInfo == null) {
							AppLog.error("sdkname非法（不是4个sdkName之一，也不是123005）");
							notifyLoadFailed();
							return;
						}
						AppLog.error("不是sdk广告，是图片或者mp4广告");
						ArrayList<AdMaterial> covers = adInfo.getMaterials();
						if (covers == null || covers.size() == 0) {
							AppLog.error("没有广告素材,直接结束线程");
							notifyLoadFailed();
							return;
						}
						// Defaults to the first material, then takes the first one whose title
						// equals the view's ad title. For example, titles [A, B] with view title B
						// picks B, and no match keeps A.
						AdMaterial cover = covers.get(0);
						if (covers.size() > 0) {
							for (int t = 0; t < covers.size(); t++) {
								AdMaterial c = covers.get(t);
								if (loader.adView.getAdTitle() != null && c != null
										&& c.getTitle() != null) {
									if (c.getTitle().equals(loader.adView.getAdTitle())) {
										cover = c;
										break;
									}
								}
							}
						}
						loader.adView.setTag(R.id.feed_ad_load_tag, cover);
						// For image URLs the ad is cached and state 1 is set before fetching, so
						// the cache entry is written even if the image fails.
						if (cover != null && cover.getUrl() != null
								&& URLUtil.isValidUrl(cover.getUrl())
								&& AdImageCache.isImageUrl(cover.getUrl())) {
							AdCache.getInstance(loader.context).saveAd(adInfo, loader.adView.getAdCacheKey());
							loader.adView.setAdState(1);
							msg.what = 6;
							// 加载本地图片
							Bitmap bitmap = AdImageCache.loadAdBitmap(loader.context, cover.getUrl());
							// A locally cached bitmap skips the download.
							if (bitmap != null) {
								loader.adView.adReady  = true;
								msg.what = 3;
							} else {
								try {
									loader.handler.sendEmptyMessage(9003);
									bitmap = AdImageCache.downloadAdMaterial(loader.context, cover.getUrl());
									loader.handler.sendEmptyMessage(9004);
									if (bitmap != null) {
										loader.adView.adReady  = true;
										msg.what = 3;
										AppLog.error("下载图片成功");
									} else {
										msg.what = 4;
										AppLog.error("下载到的图片为空");
									}
									
								}catch (Exception e) {
									msg.what = 4;
								}
								// The final code is decided from the bitmap alone. Non-null gives
								// 3, and null gives 4, including after an exception.
								if (bitmap != null) {
									loader.adView.adReady  = true;
									msg.what = 3;
								} else {
									msg.what = 4;
								}
							}
						} else if (cover != null && cover.getUrl() != null
								&& URLUtil.isValidUrl(cover.getUrl())
								&& AdImageCache.hasAdExtension(cover.getUrl())) {
							AppLog.error("是mp4广告");
							msg.what = 6;
							loader.adView.setAdState(2);
							loader.adView.setAdSource(cover.getUrl());
							AppLog.error(new Date().toLocaleString());
							boolean isExists = AdImageCache.checkLocalAd(cover.getUrl());
							if (!isExists) {
								AppLog.error("开始下载视频广告");
								loader.handler.sendEmptyMessage(9003);
								AdImageCache.downloadAdFile(cover.getUrl());
								loader.handler.sendEmptyMessage(9004);
							}else{
								AppLog.error("广告文件已经存在");
							}
						} else {
							// When the URL is neither image nor video, throwing hands control to
							// the catch blocks below, which set the code for the exception's type.
							msg.what = 1;
							loader.adView.running = false;
							throw new SdkDataException();
						}
					}
				} else {
					// 没有广告时清除上一次的广告缓存
					AdItem item = loader.adView.fetchAdResponse();
					if (item != null && item.getMaterials() != null && item.getMaterials().size() != 0) {
						String adSource = item.getMaterials().get(0).getUrl();
						clearCache(adSource);
						AdCache.getInstance(loader.context).saveAd(new AdItem(), loader.adView.getAdCacheKey());
					}
					AppLog.error("没有广告,直接结束线程");
					notifyLoadFailed();
					return;
				}
			} catch (SdkTimeoutException e) {
				AppLog.errorWithThrowable(e.toString(), e);
				AppLog.error("LoadAdInfo:AdInfoTimeoutException");
				msg.what = 2;
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
				AppLog.error("LoadAdInfo:AdInfoException");
				msg.what = 1;
			}
			AppLog.error("LoadAdInfo thread end:" + msg.what);
			// The code is copied before sending, because a Message belongs to the handler once it
			// is sent.
			int what = msg.what;
			loader.handler.sendMessage(msg);
			loader.reportAction(what);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}
}
