/*
 * Blocks edits: the filter returns the existing text in the range being replaced, so anything
 * typed, pasted or deleted is swapped back and the content stays unchanged.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.text.InputFilter;
import android.text.Spanned;

class InputPassFilter implements InputFilter {

    final LiveDetailFragment fragment;


    InputPassFilter(LiveDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        return dest.subSequence(dstart, dend);
    }
}
