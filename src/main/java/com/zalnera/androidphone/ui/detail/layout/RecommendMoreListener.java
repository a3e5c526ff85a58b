/*
 * Requests the next review page when the more button is tapped, using the page counter that
 * RecommendHandler2 increments after each load.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class RecommendMoreListener implements View.OnClickListener {
    final RecommendHandler2 owner;

    RecommendMoreListener(RecommendHandler2 handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(View v) {
        this.owner.view.loadRecommend(this.owner.view.page);
    }
}
