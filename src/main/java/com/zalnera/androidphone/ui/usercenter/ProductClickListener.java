package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.androidphone.utils.PaymentManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdPrice;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * A tapped VIP product: orders it through PaymentManager, or asks a logged-out user to log in.
 */
class ProductClickListener implements View.OnClickListener {
    final VipBuyActivity activity;

    final AdPrice product;

    ProductClickListener(VipBuyActivity activity, AdPrice product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (!UserPrefs.isLoggedIn(activity)) {
            VideoUtils.gotoLogin(activity, null, null, 1);
            return;
        }
        new PaymentManager(activity).payOrder(product);
    }
}
