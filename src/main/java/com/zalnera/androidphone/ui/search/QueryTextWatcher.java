/*
 * Keeps the voice controls in step with the search box and marks the source of each edit.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class QueryTextWatcher implements TextWatcher {

    final SearchResultActivity activity;

    QueryTextWatcher(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text hides voiceView and shows voiceButton; empty text swaps them back.
        if (s.length() > 0) {
            activity.voiceView.setVisibility(View.GONE);
            activity.voiceButton.setVisibility(View.VISIBLE);
        } else {
            activity.voiceView.setVisibility(View.VISIBLE);
            activity.voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * source is later read by SearchThread and VideoSelectForwarder when they record searches and
     * clicks.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // typed by hand
        activity.source = 1;
    }
}
