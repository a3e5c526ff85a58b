/*
 * Applies subtitle visibility and text on the thread that owns the handler, for messages posted by
 * SubtitleThread. Message 2000 hides and clears the view, and message 2001 shows the text stored
 * under "text". Messages arriving after the view stops running are dropped.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Main thread message handler, for updating ui when running on non-ui thread.
 */
class SubtitleMessageHandler extends Handler {

    final SubtitleTextView view;

    SubtitleMessageHandler(final SubtitleTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(final Message message) {
        if (!view.running) {
            return;
        }
        switch (message.what) {
        case 2000:
            view.setVisibility(View.INVISIBLE);
            view.setText("");
            break;
        case 2001:
            final String txt = message.getData().getString("text");
            // Text that equals what is already shown is skipped, which avoids a redraw on each
            // repeated post.
            if (!view.getText().equals(txt)) {
                view.setVisibility(View.VISIBLE);
                view.setText(txt);
                view.invalidate();
            }
            break;
        default:
            break;
        }
    }
}
