/*
 * Passes order-list responses to MyBuyFilmsFragment and clears its loading state after every
 * success or failure.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StringCallback;

/**
 * Request result callback.
 */
class MyBuyFilmsResultCallback extends StringCallback {
    final MyBuyFilmsFragment owner;

    MyBuyFilmsResultCallback(final MyBuyFilmsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The first response builds the list; later ones, for which parseFirstPage returns false,
        // are merged by appendPage.
        if (!owner.parseFirstPage(result)) {
            owner.appendPage(result);
        }
        owner.loadingView.setVisibility(View.GONE);
        // Reset on both paths so the next page 1 reload replaces the list rather than appending to
        // it.
        owner.loadingMore = false;
    }

    @Override
    public void onFailure(Throwable arg0) {
        owner.loadingView.setVisibility(View.GONE);
        AppLog.errorWithThrowable("http://api.orders.example/order/list",arg0);
        owner.loadingMore = false;
    }
}
