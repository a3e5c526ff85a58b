package com.zalnera.androidphone.ui.cloud.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidphone.utils.BaiduLocation;

public class CloudSendInfoToPlayHistoryBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast starts a new location lookup. The result goes to
        // CloudLocationListener, which gets this receiver and the context.
        final BaiduLocation location = new BaiduLocation(context);
        location.addListener(new CloudLocationListener(this, context));
        location.start();
    }
}
