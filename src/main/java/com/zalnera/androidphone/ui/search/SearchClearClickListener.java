package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * Empties the input and gives it the focus.
 */
class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.edit.setText("");
        activity.edit.requestFocus();
    }
}
