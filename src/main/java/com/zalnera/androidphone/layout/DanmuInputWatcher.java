/*
 * Recolours the send button after every edit of the danmu input: dark grey with grey text while
 * empty, blue with white text otherwise. The before and on-change hooks do nothing.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/* package */class DanmuInputWatcher implements TextWatcher {
    final DanmuShortCutView view;

    DanmuInputWatcher(DanmuShortCutView view) {
        super();
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only zero length counts as empty here, so spaces alone turn the button blue, though
        // DanmuSendClickListener trims them and ignores the click.
        if (TextUtils.isEmpty(s.toString())) {
            this.view.sendButton.setBackgroundColor(Color.rgb(51, 51, 51));
            this.view.sendButton.setTextColor(Color.rgb(90, 90, 90));
        } else {
            this.view.sendButton.setBackgroundColor(Color.rgb(24, 135, 220));
            this.view.sendButton.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
