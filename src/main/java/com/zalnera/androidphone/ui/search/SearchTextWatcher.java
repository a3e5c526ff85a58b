package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search screen's keyword in step with the input; any edit counts as typed (source 1).
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity a) {
        activity = a;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.source = 1;
    }
}
