package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a keyword asks whether to delete it.
 */
class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchHistoryView view;

    HistoryLongClickListener(SearchHistoryView v) {
        view = v;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        view.showClearDialog((String) view.adapter.getItem(position));
        return true;
    }
}
