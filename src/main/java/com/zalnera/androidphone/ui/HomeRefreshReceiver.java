package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast makes the home controller re-read its Unicom state, and the intent's contents are
 * never read.
 */
class HomeRefreshReceiver extends BroadcastReceiver {

    final UserCenterFragment home;

    HomeRefreshReceiver(UserCenterFragment home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.updateUnicomState();
    }
}
