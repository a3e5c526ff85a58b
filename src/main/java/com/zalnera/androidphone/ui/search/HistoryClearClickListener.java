/*
 * On click, empties the view's history store and then redraws the list so it shows empty.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * Deletes the whole search history.
 */
class HistoryClearClickListener implements View.OnClickListener {
    final SearchHistoryView view;

    HistoryClearClickListener(SearchHistoryView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        view.historyStore.clear();
        view.refresh();
    }
}
