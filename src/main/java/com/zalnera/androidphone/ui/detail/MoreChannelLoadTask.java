/*
 * Background job that loads the viewed-channel history using the activity's params. It posts
 * message 1 with a non-empty list, or message 2 with a null or empty one, to the activity's
 * handler.
 */
package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.VideoHistoryLoader;

import java.util.List;

/**
 * 线程加载任务点
 */
class MoreChannelLoadTask implements Runnable {

    final MoreChannelActivity activity;

    MoreChannelLoadTask(MoreChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        VideoHistoryLoader loader = new VideoHistoryLoader(activity.params);

        // The list object itself travels in msg.obj, and the handler appends its items to
        // channelList.
        List<Channel2> channelList = loader.fetchHistory();

        if (channelList == null || channelList.isEmpty()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(2, channelList));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, channelList));
        }

    }

}
