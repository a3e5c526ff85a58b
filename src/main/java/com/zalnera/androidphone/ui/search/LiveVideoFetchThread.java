package com.zalnera.androidphone.ui.search;

import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.LiveListResult;
import com.jalvatia.v4.stream.ProgramList;

/**
 * Fetches the next page of 5 lives for the view's keyword and reports to LiveVideoHandler: -1 on
 * failure, 0 when the page is empty, 1 with a LiveListResult as msg.obj.
 */
class LiveVideoFetchThread extends Thread {

    final LiveVideoListView view;

    LiveVideoFetchThread(LiveVideoListView v) {
        view = v;
    }

    @Override
    public void run() {
        view.loading = true;
        ProgramList list = DataFacade.getInstance(view.context).fetchSearchResults(view.keyword, view.page + 1, 5);
        if (list == null) {
            view.handler.sendEmptyMessage(-1);
        } else if (list.items == null || list.items.isEmpty()) {
            view.handler.sendEmptyMessage(0);
        } else {
            LiveListResult result = new LiveListResult();
            result.lives = list.items;
            result.page = list.page;
            result.total = list.count;
            view.handler.sendMessage(view.handler.obtainMessage(1, result));
        }
    }
}
