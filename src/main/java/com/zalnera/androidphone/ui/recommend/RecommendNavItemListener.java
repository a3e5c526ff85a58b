/*
 * On click, asks CmsRecommendAdapter.openCategoryList to open the group's URL with its tag. It
 * then records a "recommend_nav_click" event with the group title through LoginUtils, so
 * navigation comes before the event is logged.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.RecommendGroup;

class RecommendNavItemListener implements View.OnClickListener {
    final CmsRecommendAdapter adapter;
    final RecommendGroup navItem;

    RecommendNavItemListener(CmsRecommendAdapter adapter, RecommendGroup navItem) {
        this.adapter = adapter;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openCategoryList(this.navItem.getUrl(), this.navItem.getTag());
        LoginUtils.recordUmengEvent(this.adapter.context, "recommend_nav_click", this.navItem.getTitle());
    }
}
