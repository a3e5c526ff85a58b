/*
 * Applies HotWordsLoader's result codes to the hot-words view on the handler's thread: -1 shows a
 * network error toast, 0 shows the empty view, 1 shows the words.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.HotWordsResult;

class HotWordsHandler extends Handler {

    final HotWordsView view;

    HotWordsHandler(HotWordsView v) {
        view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Every handled code hides the loading view; an unknown code changes nothing.
            case -1:
                Toast.makeText(view.context, R.string.toast_network_error, Toast.LENGTH_SHORT)
                        .show();
                view.loadingView.setVisibility(View.GONE);
                break;
            case 0:
                view.emptyView.setVisibility(View.VISIBLE);
                view.loadingView.setVisibility(View.GONE);
                break;
            case 1:
                // msg.obj carries the HotWordsResult that the loader also stored in hotWordsData.
                HotWordsResult result = (HotWordsResult) msg.obj;
                view.showHotWords(result);
                view.loadingView.setVisibility(View.GONE);
                break;
        }
    }

}
