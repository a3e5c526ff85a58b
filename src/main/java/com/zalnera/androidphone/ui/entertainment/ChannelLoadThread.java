/*
 * Fetches the tag list off the UI thread and stores it in the activity's tags field. It posts a
 * ChannelRefreshTask to the UI thread only when at least one tag came back.
 */
package com.zalnera.androidphone.ui.entertainment;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.channel.TagListLoader;

class ChannelLoadThread extends Thread {
    final ChannelListActivity activity;

    ChannelLoadThread(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppLog.debug("load start");
        activity.tags = TagListLoader.fetchTags(activity);
        if (activity.tags != null && activity.tags.size() > 0) {
            activity.runOnUiThread(new ChannelRefreshTask(this));
        }
    }
}
