/*
 * Turns the keyboard's search action into a click on the activity's search button.
 */
package com.zalnera.androidphone.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchResultActivity activity;

    EditorActionListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        boolean consume = false;
        // Only the search action is consumed, even without a search button; other actions return
        // false so the editor's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (activity.searchButton != null) {
                activity.searchButton.performClick();
            }
            consume = true;
        }
        return consume;
    }

}
