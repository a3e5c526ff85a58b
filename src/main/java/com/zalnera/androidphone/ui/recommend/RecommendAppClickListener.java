/*
 * Click handler for a recommended-app entry. It opens the item described by the channel info, or
 * the app market screen when that info is incomplete, and then records an item click through
 * BipTracker.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.ui.category.CategoryItemDispatcher;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.jalvatia.v4.analytics.BipTracker;

class RecommendAppClickListener implements View.OnClickListener {
    final RecommendApp app;

    RecommendAppClickListener(RecommendApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The dispatcher path needs both target and link to be non-empty. A null channelInfo, or
        // either field empty, falls back to AppMarketActivity.
        if (app.channelInfo == null || TextUtils.isEmpty(app.channelInfo.target)
                || TextUtils.isEmpty(app.channelInfo.link)) {
            app.context.startActivity(new Intent(app.context, AppMarketActivity.class));
        } else {
            CategoryItemDispatcher.openItem(app.context, app.channelInfo, 1);
        }
        // 单元点击事件
        BipTracker.trackItemClick(app.getContext(), app.channelInfo,
                app.channelInfo == null ? "" : app.channelInfo.id);
    }
}
