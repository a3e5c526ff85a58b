/*
 * Click handler for the ad image: it picks the AdItem either from AdCache by adTag or from the
 * view's tag, sends its click monitor URLs when the first monitor has one, and then opens the ad
 * link through AdView's FirstActivity path or its generic path.
 */
package com.zalnera.androidphone.layout.sports;

import android.view.View;

import com.zalnera.androidphone.ui.FirstActivity;
import com.jalvatia.v4.adrequest.AdCache;
import com.jalvatia.v4.adrequest.AdItem;

/**
 * 打开广告
 */
class AdClickListener implements View.OnClickListener {
    final AdView adView;

    AdClickListener(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = null;

		// For ad codes 510025 and 500052 the item comes from AdCache keyed by adTag; every other
		// code reads the AdItem stored as the view's tag.
		if (!this.adView.adCode.equals("510025")
				&& !this.adView.adCode.equals("500052")) {
			adItem = (AdItem) this.adView.getTag();
		} else {
			adItem = AdCache.getInstance(this.adView.context).getAdItem(this.adView.adTag);
		}

        // Every link in the chain is checked because sendStartMonitor reads
        // getMonitors().get(0).click without its own checks.
        if (adItem != null && adItem.getMonitors() != null && !adItem.getMonitors().isEmpty() && adItem.getMonitors().get(0) != null && adItem.getMonitors().get(0).click != null) {
            this.adView.sendStartMonitor(adItem);
        }

        // openAdTarget uses startActivityForResult on the hosting FirstActivity; other contexts
        // use openAdLinkFromTag, which starts activities from the plain Context.
        if (this.adView.activity instanceof FirstActivity) {
            this.adView.openAdTarget();
        } else {
            this.adView.openAdLinkFromTag();
        }

    }
}
