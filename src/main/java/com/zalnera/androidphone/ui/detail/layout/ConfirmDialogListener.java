/*
 * Dialog button handler that calls playVideo with the key and position captured when the dialog
 * was built. The which index is ignored, so every button wired to this listener starts playback.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final QSPSearchFragment fragment;
    final String key;
    final int position;

    ConfirmDialogListener(QSPSearchFragment f, String pos, int src) {
        this.fragment = f;
        this.key = pos;
        this.position = src;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.playVideo(this.key, this.position);
    }
}
