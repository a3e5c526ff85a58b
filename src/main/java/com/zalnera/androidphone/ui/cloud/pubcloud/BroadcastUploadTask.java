/*
 * Controller used when an upload is resumed from a scheduled broadcast. When the upload completes,
 * it cancels the alarm registered under alarmTag, so that alarm does not fire for an upload that
 * has already finished.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.v4.alarm.AlarmScheduler;

/**
 * 主要完成在上传分段完成后，取消相应的定时任务
 *
 */
class BroadcastUploadTask extends UploadController {
    final String alarmTag;
    final UploadIfHasRangeBroadcast receiver;
    final Context appContext;


    BroadcastUploadTask(UploadIfHasRangeBroadcast broadcast, Context context, Activity act, UploadInfo info, String feature, String remotePath,
                        String alarmTag, Context appContext) {
        super(context, act, info, feature, remotePath);
        receiver = broadcast;
        this.alarmTag = alarmTag;
        this.appContext = appContext;
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        // The cancel is skipped when no alarm is enabled for the tag.
        if (AlarmScheduler.isEnabled(alarmTag)) {
            AlarmScheduler.cancelByTag(appContext, "android.intent.action.TIME_ORDER", alarmTag);
        }
    }
}
