/*
 * Background task that fetches cover items for a query and reports to the sport activity through
 * its handler. Message 9 carries this task when items came back, and message 10 when none did. An
 * empty query skips the fetch and leads to message 10.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.CoverInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class LoadSportTask extends BaseLoadTask {

    String query;
    ArrayList<CoverInfo> items = null;
    private final WeakReference<LiveSportActivity> activityRef;

    LoadSportTask(LiveSportActivity activity, String query) {
        this.activityRef = new WeakReference<LiveSportActivity>(activity);
        this.query = query;
    }

    @Override
    public void run() {
        try {
            if (isCancelled())
                return;

            // A failed fetch is logged and treated like an empty result, so the activity still
            // receives message 10.
            try {
                if (!TextUtils.isEmpty(query)) {
                    items = DataFacade.getInstance(activityRef.get().getApplicationContext()).fetchChannelItems(query);
                }
            } catch (Exception e) {
                AppLog.error(e.toString());
            }

            // A task cancelled during the fetch sends no message at all.
            if (isCancelled())
                return;

            if (items != null && !items.isEmpty()) {
                Message msg = activityRef.get().handler.obtainMessage(9, this);
                activityRef.get().handler.sendMessage(msg);
            } else {
                Message msg = activityRef.get().handler.obtainMessage(10, this);
                activityRef.get().handler.sendMessage(msg);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }

}
