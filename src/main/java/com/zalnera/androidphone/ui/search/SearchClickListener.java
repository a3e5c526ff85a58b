/*
 * Starts a new search for the trimmed text in the box and saves it to history.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchClickListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        final String text = activity.searchInput.getText().toString().trim();
        // Blank or whitespace-only input only hides the keyboard; no search starts and nothing is
        // saved.
        if (!TextUtils.isEmpty(text)) {
            activity.resetSearch(text);

            if(activity.historyView!=null){
                activity.historyView.saveKeyword(text);
            }
        }
    }

}
