/*
 * On click, passes its fixed text to the content's listener, read at click time; that listener
 * must be set before any click happens.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class DanmuTextClickListener implements View.OnClickListener {
    final DanmuContent content;
    final String text;

    /* package */DanmuTextClickListener(DanmuContent content, String text) {
        this.content = content;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        DanmuTextCallback cb = this.content.listener;
        cb.onText(this.text);
    }
}
