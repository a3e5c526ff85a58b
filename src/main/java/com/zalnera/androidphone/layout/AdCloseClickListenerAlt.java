package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * A click reports the view's onAction callback. It does nothing when no listener is set.
 */
class AdCloseClickListenerAlt implements View.OnClickListener {
    final AdView adView;

    AdCloseClickListenerAlt(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        if (this.adView.adEventListener != null) {
            this.adView.adEventListener.onAction();
        }
    }
}
