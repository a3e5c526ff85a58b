/*
 * Click listener for a VIP recommend navigation item. It opens the category given by the item's id
 * and name through the adapter, then records a "recommend_nav_click" event with the item's event
 * id.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.RecommendNavItem;

/**
 * vip recommend navigation item click listener
 */
class VipNavClickListener implements View.OnClickListener {

    final VIPListAdapter adapter;
    final RecommendNavItem item;

    VipNavClickListener(VIPListAdapter adapter, RecommendNavItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openCategory(item.getCategoryId(), item.getCategoryName());
        LoginUtils.recordUmengEvent(adapter.context, "recommend_nav_click", item.getEventId());
    }
}
