/*
 * Empties the activity's search box and moves focus back to it when its view is clicked.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    ClearTextClickListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
    }

}
