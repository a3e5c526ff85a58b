/*
 * Asks for a fresh code page: it disables changeButton and clears verifyInput so the new field
 * starts blank, and showCodePage re-enables the button when done.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class ChangeCodeClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    ChangeCodeClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeButton.setClickable(false);
        activity.verifyInput = "";
        activity.showCodePage(true);
    }
}
