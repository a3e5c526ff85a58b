/*
 * Hides the activity's soft keyboard whenever the watched view loses focus; gaining focus changes
 * nothing.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {

    final SearchResultActivity activity;

    FocusChangeListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean gain) {
        if (gain == false) activity.hideKeyboard();
    }

}
