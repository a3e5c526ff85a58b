/*
 * Each click calls showAds on the quit ad view this listener was built with.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

// 展示广告
/* package */class QuitAdClickListener implements View.OnClickListener {
    final QuitAdView view;
    
    /* package */QuitAdClickListener(QuitAdView view) {
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        this.view.showAds();
    }
    
}
