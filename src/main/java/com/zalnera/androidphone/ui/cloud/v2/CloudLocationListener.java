/*
 * Location callback that shows a toast, in the context it was given, built from the received
 * record's start and end times under latitude and longtitude labels.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.utils.LocationCallback;
import com.jalvatia.v4.ad.AdRecord;

class CloudLocationListener implements LocationCallback {
    final CloudSendInfoToPlayHistoryBroadcast broadcast;
    final Context context;

    CloudLocationListener(CloudSendInfoToPlayHistoryBroadcast broadcast,
            Context context) {
        this.broadcast = broadcast;
        this.context = context;
    }

    @Override
    public void onLocation(AdRecord ad) {
        ToastUtils.showToast(context, "latitude = " + ad.getStartTime()
                + ", longtitude = " + ad.getEndTime());
    }
}
