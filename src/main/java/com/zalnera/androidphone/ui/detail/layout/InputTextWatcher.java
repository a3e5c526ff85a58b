/*
 * Keeps the comment popup's emptiness indicator and its "n/300" counter in step with the typed
 * text. Only onTextChanged does any work, and it reads the text from contentView rather than from
 * s.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidphone.R;

final class InputTextWatcher implements TextWatcher {
    final EditText contentView;
    final View indicator;
    final TextView countView;

    InputTextWatcher(EditText contentView, View indicator, TextView countView) {
        this.contentView = contentView;
        this.indicator = indicator;
        this.countView = countView;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable e = contentView.getText();
        // Above 300 characters nothing is updated; createCommentPopup limits input to 300 with a
        // LengthFilter.
        if (e.length() > 300) {
            return;
        }
        // Empty or whitespace-only text shows icon_sc_0, where CommentTextWatcher shows icon_sb_0;
        // text with content shows icon_sb_1.
        if (e.length() == 0 || TextUtils.isEmpty(e.toString().trim())) {
            indicator.setBackgroundResource(R.drawable.icon_sc_0);
        } else {
            indicator.setBackgroundResource(R.drawable.icon_sb_1);
        }
        // For example, 45 characters display as "45/300".
        countView.setText(e.length() + "/300");
    }
}
