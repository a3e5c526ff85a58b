/*
 * Close handler that clears AdView.visible before hiding the view, so a later load-complete
 * message in AdLoadHandler keeps the ad GONE.
 */
package com.zalnera.androidphone.layout.sports;

import android.view.View;

/**
 * 关闭广告
 */
class CloseClickListener implements View.OnClickListener {
    final AdView adView;

    CloseClickListener(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        this.adView.visible = false;
        this.adView.setVisibility(View.GONE);
    }
}
