package com.zalnera.androidphone.ui.search;

/**
 * A tapped hot word fills the input and is searched for.
 */
class HotWordSelectListener implements HotWordsListener {
    final SearchActivity activity;

    HotWordSelectListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onHotWordClick(String word) {
        activity.edit.setText(word);
        activity.doSearch();
    }
}
