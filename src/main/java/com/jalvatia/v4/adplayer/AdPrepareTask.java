/*
 * Runs on a background executor. It swaps the material's remote URL for the local file URL when
 * the file is cached, then hands the address to the callback on that same background thread.
 */
package com.jalvatia.v4.adplayer;

import com.zalnera.android.util.AdImageCache;
import com.jalvatia.v4.model.AdInfo;

class AdPrepareTask implements Runnable {

	final AdInfo ad;
	final AdMessageListener callback;
	final AdPresenter presenter;

	AdPrepareTask(AdPresenter presenter, AdInfo ad, AdMessageListener listener) {
		this.presenter = presenter;
		this.ad = ad;
		this.callback = listener;
	}

	@Override
	public void run() {
		String adSource = ad.mediaFile.getUrl();
		if(AdImageCache.hasLocalAd(adSource)){
			String name = AdImageCache.buildLocalFileName(adSource);
			adSource = AdImageCache.getLocalFileUrl(name);
		}
		callback.onMessage(adSource);
	}
}
