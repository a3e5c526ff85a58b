package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.AdPrice;

import java.util.ArrayList;

/**
 * Loads the VIP products of the price code the screen was started with (the "pricecode" extra;
 * VipActivity, 会员中心, gives none: the VIP membership's prices, code "vip") and hands them to the
 * screen's handler.
 */
class ProductLoadTask implements Runnable {
    final VipBuyActivity activity;

    ProductLoadTask(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String code = activity.getIntent().getStringExtra("pricecode");
        ArrayList<AdPrice> list = DataFacade.getInstance(activity).fetchPriceList(code == null ? "vip" : code);
        activity.handler.obtainMessage(BuyHandler.PRODUCTS_LOADED, list).sendToTarget();
    }
}
