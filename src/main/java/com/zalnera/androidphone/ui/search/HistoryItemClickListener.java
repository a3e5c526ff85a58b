package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped keyword to the history listener, when one is set.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryView view;

    HistoryItemClickListener(SearchHistoryView v) {
        view = v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (view.historyListener != null) {
            view.historyListener.onHistoryClick((String) view.adapter.getItem(position));
        }
    }
}
