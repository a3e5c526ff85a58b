package com.zalnera.androidphone.ui.usercenter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Holds the reply text still while it is being sent: every edit keeps the text it would replace.
 */
class ReplyInputFilter implements InputFilter {
    final ReplySubmitClickListener owner;

    ReplyInputFilter(ReplySubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return dest.subSequence(dstart, dend);
    }
}
