package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.CmsNavItem;

class RecommendNavItemListener implements View.OnClickListener {
    final CmsRecommendAdapter adapter;
    final CmsNavItem navItem;

    RecommendNavItemListener(CmsRecommendAdapter adapter, CmsNavItem navItem) {
        this.adapter = adapter;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openCategoryList(this.navItem.getUrl(), this.navItem.getTag());
        LoginUtils.recordUmengEvent(this.adapter.context, "recommend_nav_click", this.navItem.getTitle());
    }
}
