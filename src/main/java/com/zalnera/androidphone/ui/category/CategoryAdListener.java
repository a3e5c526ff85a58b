/*
 * Callback for the ad view on the category list page: when the ad is shown, the ad view is added
 * as a footer of the fragment's list, and when it is hidden, that footer is removed again.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.androidphone.ui.ad.TencentAdCallback;
import com.zalnera.androidphone.ui.ad.TencentAdManagerView;

/**
 * 频道列表页tencent sdk广告view回调.
 */
class CategoryAdListener implements TencentAdCallback {

    final CategoryFragment fragment;
    final TencentAdManagerView adView;

    CategoryAdListener(CategoryFragment fragment, TencentAdManagerView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    @Override
    public void onAdShown() {
        // The adapter is set again right after adding the footer, so the list picks up the new
        // footer row.
        fragment.listView.addFooterView(adView, null, true);
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public void onAdHidden() {
        // The footer is only removed once the list has an adapter.
        if (fragment.listView.getAdapter() != null)
            fragment.listView.removeFooterView(adView);
    }
}
