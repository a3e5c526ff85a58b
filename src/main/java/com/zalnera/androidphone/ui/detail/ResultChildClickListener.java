/*
 * Only afterTextChanged does anything: it writes 150 minus the text's length into the activity's
 * countView.
 */
package com.zalnera.androidphone.ui.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts down the characters left of the review's 150 as the user types.
 */
class ResultChildClickListener implements TextWatcher {

    final ReviewActivity activity;

    ResultChildClickListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 20 characters show 130. Past 150 the count goes negative, so 152 characters
        // show -2.
        activity.countView.setText(String.valueOf(150 - s.length()));
    }
}
