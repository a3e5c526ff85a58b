/*
 * Receives review submit results. It always dismisses the progress dialog first. Message 1 then
 * shows the text, clears the input and closes the screen, while message 2 only shows the text.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;

class ReviewHandler extends Handler {

    final ReviewActivity activity;

    ReviewHandler(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dialog.cancel();
        if (msg.what == 1) {
            activity.showToast(msg.obj + "");
            activity.commentInput.setText("");
            activity.finish();
        } else if (msg.what == 2) {
            activity.showToast(msg.obj + "");
        }
    }

}
