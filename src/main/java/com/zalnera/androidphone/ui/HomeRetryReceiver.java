package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Behaves the same as the refresh receiver: every broadcast triggers updateUnicomState, whatever
 * the intent carries.
 */
class HomeRetryReceiver extends BroadcastReceiver {

    final UserCenterFragment home;

    HomeRetryReceiver(UserCenterFragment home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.updateUnicomState();
    }
}
