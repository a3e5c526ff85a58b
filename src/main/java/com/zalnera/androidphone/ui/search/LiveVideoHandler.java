/*
 * Merges each loaded page of live videos into the view on the handler's thread, or reports a
 * failed load.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.v4.stream.LiveListResult;

class LiveVideoHandler extends Handler {

    final LiveVideoListView view;

    LiveVideoHandler(LiveVideoListView v) {
        view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
            case 0:
                if (view.selectListener != null) {
                    view.selectListener.onLoadFailed();
                }
                break;
            case 1:
                LiveListResult single = (LiveListResult) msg.obj;
                view.page = single.getPage();
                view.pager.getLives().addAll(single.getLives());
                // hasMore stays true while fewer lives are held than the total, for example 10
                // held of 12.
                view.hasMore = (view.pager.getLives().size() < single.getTotal());
                view.addItems(single.getLives());
                break;
        }

        // Cleared after every message, handled or not, so the view can start another load.
        view.loading = false;
    }

}
