/*
 * Puts the tapped suggestion's text into the search input and runs the search.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped suggestion fills the input and searches for it.
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SuggestItemClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object word = parent.getItemAtPosition(position);
        // A null entry at that position is ignored, so nothing is searched for.
        if (word != null) {
            activity.edit.setText(word.toString());
            activity.doSearch();
        }
    }
}
