/*
 * Runs on the thread that owns the handler and receives the product list that ProductLoadTask
 * posts.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.AdPrice;

import java.util.ArrayList;

/**
 * Shows the products that ProductLoadTask loaded, or says that none could be loaded.
 */
class BuyHandler extends Handler {
    static final int PRODUCTS_LOADED = 1;

    final VipBuyActivity activity;

    BuyHandler(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Any other message code is ignored, and the progress view stays as it is.
        if (msg.what != PRODUCTS_LOADED) {
            return;
        }
        activity.findViewById(R.id.progress_bar_container_include).setVisibility(View.GONE);
        ArrayList<AdPrice> list = (ArrayList<AdPrice>) msg.obj;
        // A null list and an empty list both give the error toast and leave the current products
        // untouched.
        if (list == null || list.isEmpty()) {
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Clear then addAll replaces the list, so a repeated load does not duplicate products.
        activity.products.clear();
        activity.products.addAll(list);
        activity.renderProducts();
    }
}
