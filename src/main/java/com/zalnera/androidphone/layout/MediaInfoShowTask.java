/*
 * Posted to the UI thread by ChannelPlayThread before it fetches media info; it shows the view's
 * hint text with a fixed start message. Any exception, such as from a cleared view reference, is
 * logged rather than thrown.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.util.AppLog;

class MediaInfoShowTask implements Runnable {
    final ChannelPlayThread playThread;

    /* default */ MediaInfoShowTask(ChannelPlayThread playThread) {
        this.playThread = playThread;
    }

    @Override
    public void run() {
        try {
            if (playThread.viewRef.get().hintView != null) {
                playThread.viewRef.get().hintView
                        .setVisibility(View.VISIBLE);
                playThread.viewRef.get().hintView
                        .setText("mediainfo begin");
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
