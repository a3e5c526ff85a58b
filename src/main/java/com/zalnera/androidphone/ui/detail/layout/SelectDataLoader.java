/*
 * Loads three sets of data for the fragment's detail item, one after another, and posts each to
 * the fragment's handler. Message 2 carries the CategoryIndex, message 3 the related-video list
 * and message 4 the followed-channel history. Messages 2 and 3 are sent even when their results
 * are null, but message 4 is sent only for a non-empty history. Every step runs synchronously on
 * the calling thread, so each fetch waits for the one before it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Build;

import com.zalnera.android.util.AppInfo2;
import com.jalvatia.v4.channel.Channel2;
import com.jalvatia.v4.channel.VideoHistoryLoader;
import com.jalvatia.v4.channel.VideoHistoryParams;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.CategoryIndex;
import com.jalvatia.v4.model.ChannelQuery;
import com.jalvatia.v4.stream.HistoryRecord;
import com.jalvatia.v4.stream.RecommendItem;

import java.util.ArrayList;
import java.util.List;

class SelectDataLoader implements Runnable {
    final DetailSelectFragment fragment;

    SelectDataLoader(DetailSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        ChannelQuery channelQuery = new ChannelQuery();
        channelQuery.channelId = this.fragment.detailData.getId() + "";
        CategoryIndex index = DataFacade.getInstance(this.fragment.getContextSafe()).fetchResource(channelQuery);

        // This is posted before the next fetch starts, so the handler gets message 2 first.
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(2, index));

        ArrayList<HistoryRecord> historyRecords = new HistoryManager(this.fragment.getContextSafe()).getAllRecords();
        StringBuilder builder = new StringBuilder();
        try {
            if (historyRecords != null && historyRecords.size() > 0) {
                int num = 0;
                // Up to 20 ids are joined with commas in the order getAllRecords returns them;
                // records a, b and c give "a,b,c".
                for (HistoryRecord historyRecord : historyRecords) {
                    builder.append(historyRecord.getVideoInfo().getVid() + ",");
                    num++;
                    if (num >= 20) {
                        break;
                    }
                }
                // This removes the trailing comma; the size check guarantees at least one id was
                // appended.
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception e) {
            // If reading any record fails, the partial list is discarded and an empty id string is
            // sent.
            builder.setLength(0);
        }

        // The last argument is the fragment's columns, where RecommendLoadRunnable passes 0.
        List<RecommendItem> items = DataFacade.getInstance(this.fragment.getContextSafe()).fetchRelatedVideos(this.fragment.getContextSafe(),
                this.fragment.detailData.getId() + "", builder.toString(), this.fragment.columns);

        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(3, items));

        VideoHistoryParams params = new VideoHistoryParams();
        params.type = "1";
        params.platform = ApiUrls.deviceType.toString();
        params.osVersion = Build.VERSION.RELEASE;
        params.deviceId = AppInfo2.getDeviceId(this.fragment.getContextSafe());
        params.channelId = this.fragment.detailData.getId() + "";
        params.page = "0";
        // The request asks for page 0 with 3 entries of type "1".
        params.pageSize = "3";

        VideoHistoryLoader historyLoader = new VideoHistoryLoader(params);

        List<Channel2> follows = historyLoader.fetchHistory();
        // A null or empty history sends no message 4 at all.
        if (follows == null || follows.isEmpty()) {
            return;
        }
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(4, follows));
    }
}
