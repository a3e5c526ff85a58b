/*
 * Fetches the hot words, stores them in the view's hotWordsData and reports the outcome to its
 * handler as code -1, 0 or 1.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Message;

import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.HotWordsResult;

class HotWordsLoader implements Runnable {

    final HotWordsView view;

    HotWordsLoader(HotWordsView v) {
        view = v;
    }

    @Override
    public void run() {
        // Without a network the fetch is skipped, and -1 makes the handler show a network error.
        if (!AppHelper.getInstance().checkNetwork(view.context)) {
            view.handler.sendEmptyMessage(-1);
            return;
        }
        view.hotWordsData = (HotWordsResult) DataFacade.getInstance(view.context).fetchAlbumList(6, 1);
        // A null result, a null keyword list or an empty list all count as nothing found, which is
        // code 0.
        if (view.hotWordsData == null || (view.hotWordsData.getKeywords() == null)
                || view.hotWordsData.getKeywords().size() <= 0) {
            view.handler.sendEmptyMessage(0);
        } else {
            Message msg = view.handler.obtainMessage(1, view.hotWordsData);
            view.handler.sendMessage(msg);
        }
    }

}
