package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.v4.alarm.AlarmScheduler;

/**
 * 主要完成在上传分段完成后，取消相应的定时任务
 *
 */
class BroadcastUploadTask extends UploadController {
    final String feature2;
    final UploadIfHasRangeBroadcast receiver;
    final Context appContext;


    BroadcastUploadTask(UploadIfHasRangeBroadcast broadcast, Context context, Activity act, UploadInfo info, String feature, String remotePath,
                        String feature2, Context appContext) {
        super(context, act, info, feature, remotePath);
        receiver = broadcast;
        this.feature2 = feature2;
        this.appContext = appContext;
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        if (AlarmScheduler.isEnabled(feature2)) {
            AlarmScheduler.cancelByTag(appContext, "android.intent.action.TIME_ORDER", feature2);
        }
    }
}
