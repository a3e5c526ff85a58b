/*
 * Applies history-channel load results. Message 1 appends a batch of Channel2 to the activity's
 * list, creating the adapter on first use, and any other message ends paging. Afterwards it clears
 * loading, shows or hides the empty view, and stops the pull list's refresh and load-more
 * indicators.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.channel.Channel2;

import java.util.List;

/**
 * 加载更多线程处理
 */
class MoreChannelHandler extends Handler {

    final MoreChannelActivity activity;

    MoreChannelHandler(MoreChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            if (activity.adapter == null) {
                activity.adapter = new ChannelAdapter(activity);
                activity.listView.setAdapter(activity.adapter);
            }
            @SuppressWarnings("unchecked")
            List<Channel2> channels = (List<Channel2>) msg.obj;
            // channelList must already exist. The adapter reads it live, so the appended rows
            // appear after notifyDataSetChanged.
            activity.channelList.addAll(channels);
            // An empty batch ends paging, even though the load task reports empty results as
            // message 2.
            if (channels.size() > 0) {
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }
            activity.adapter.notifyDataSetChanged();
            // The page number advances on every message 1, including an empty batch.
            activity.page++;
        } else {
            activity.hasMore = false;
        }
        activity.loading = false;
        // This is checked after every message. A failed first load therefore shows the empty view,
        // while a later failure keeps the rows already loaded.
        if (activity.channelList == null || activity.channelList.isEmpty()) {
            activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.empty).setVisibility(View.GONE);
        }
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();

    }
}
