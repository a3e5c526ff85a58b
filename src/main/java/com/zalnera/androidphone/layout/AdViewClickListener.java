/*
 * Forwards each click to the ad view's adEventHandler, read at click time, and does nothing while
 * that handler is null.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class AdViewClickListener implements View.OnClickListener {

    final AdView adView;

    /* package */AdViewClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (this.adView.adEventHandler != null) {
            this.adView.adEventHandler.onViewClicked(view);
        }
    }

}
