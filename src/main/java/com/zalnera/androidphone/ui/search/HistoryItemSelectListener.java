package com.zalnera.androidphone.ui.search;

/**
 * A tapped history keyword fills the input and is searched for again.
 */
class HistoryItemSelectListener implements SearchHistoryListener {
    final SearchActivity activity;

    HistoryItemSelectListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onHistoryClick(String keyword) {
        activity.edit.setText(keyword);
        activity.doSearch();
    }
}
