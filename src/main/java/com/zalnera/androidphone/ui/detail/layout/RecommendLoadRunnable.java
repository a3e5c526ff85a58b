/*
 * Collects up to 20 video ids from local watch history and fetches related videos for the
 * request's id. It stores the result in the view's items and signals the view's handler: 1 when
 * items arrived, 2 when the list is null or empty.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.HistoryRecord;

import java.util.ArrayList;

class RecommendLoadRunnable implements Runnable {
    final DetailRecommendView view;
    final ChannelData request;

    RecommendLoadRunnable(DetailRecommendView view, ChannelData request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void run() {
        
        ArrayList<HistoryRecord> historyRecords = new HistoryManager(this.view.context).getAllRecords();
        StringBuilder builder = new StringBuilder();
        try {
            if (historyRecords != null && historyRecords.size() > 0) {
                int num = 0;
                // The loop stops after 20 ids; records a, b and c give "a,b,c," before the
                // trailing comma is removed.
                for (HistoryRecord historyRecord : historyRecords) {
                    builder.append(historyRecord.getVideoInfo().getVid() + ",");
                    num++;
                    if (num >= 20) {
                        break;
                    }
                }
                // This removes the trailing comma; the size check above ensures at least one id
                // was appended.
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception e) {
            // If reading any record fails, the partial list is discarded and an empty id string is
            // sent.
            builder.setLength(0);
        }
        // items is written on this thread and read later by bindItems on the handler's thread.
        this.view.items = DataFacade.getInstance(this.view.context).fetchRelatedVideos(this.view.context, request.getId() + "",
                builder.toString(), 0);
        if (this.view.items == null || this.view.items.size() == 0) {
            this.view.handler.sendEmptyMessage(2);
        }else{
          this.view.handler.sendEmptyMessage(1);
        }
    }
}
