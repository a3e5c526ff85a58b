/*
 * Records a "recommend_nav_click" event with the group title through LoginUtils when its view is
 * clicked. Unlike RecommendNavItemListener and RecommendCategoryClickListener, it opens nothing
 * itself.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.RecommendGroup;

class RecommendNavClickListener implements View.OnClickListener {
    final CmsRecommendAdapter adapter;
    final RecommendGroup navItem;

    RecommendNavClickListener(CmsRecommendAdapter adapter, RecommendGroup navItem) {
        this.adapter = adapter;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View view) {
        LoginUtils.recordUmengEvent(this.adapter.context, "recommend_nav_click", this.navItem.getTitle());
    }
}
