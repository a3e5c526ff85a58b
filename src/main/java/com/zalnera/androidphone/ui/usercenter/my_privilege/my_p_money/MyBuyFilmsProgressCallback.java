/*
 * Receives balance sync results for MyBuyFilmsFragment. A new balance is written to the fragment's
 * total text with the unit string, and an error shows a hint toast. Either outcome hides the
 * fragment's loading view, so the fragment's views must exist before the sync reports back.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalnera.android.util.NumberUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ProfileSyncManager;

import java.net.SocketException;

/**
 * my buy films progress callback.
 */
class MyBuyFilmsProgressCallback extends ProfileSyncManager {
    final MyBuyFilmsFragment owner;
    final Activity activity;

    MyBuyFilmsProgressCallback(final MyBuyFilmsFragment owner,
            final Context context, final Activity activity) {
        super(context);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    protected void onScoreUpdated(final float money) {
        super.onScoreUpdated(money);
        // When NumberUtils.isInteger accepts the value, it is cast to int, so 12.0 prints as 12;
        // other values, such as 12.5, print as the float.
        if (NumberUtils.isInteger(money)) {
            owner.totalText.setText((int) money
                    + activity.getResources().getString(R.string.pb));
        } else {
            owner.totalText.setText(money
                    + activity.getResources().getString(R.string.pb));
        }
        owner.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onError(final Throwable error) {
        super.onError(error);
        // Socket errors show no toast but still hide the loading view.
        if (!(error instanceof SocketException)) {
            ToastUtils.showToast(activity,
                    activity.getString(R.string.pb_hint));
        }
        owner.loadingView.setVisibility(View.GONE);
    }
}
