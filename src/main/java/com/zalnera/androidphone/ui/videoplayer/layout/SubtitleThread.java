/*
 * Polls every 100 ms while the view is running and not stopped, and decides whether the current
 * subtitle segment should be shown or hidden. It never touches the view directly and posts 2000
 * (hide) or 2001 (show text) to the view's handler instead. The view's enabled flag means a hide
 * has already been posted, and ready means the current segment has not been shown yet. Any
 * exception ends the loop.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.util.AppLog;

/**
 * Subtitle thread.
 */
class SubtitleThread extends Thread {

    final SubtitleTextView view;

    public boolean stopped;

    SubtitleThread(final SubtitleTextView view) {
        this.view = view;
    }

    @Override
    public void run() {

        AppLog.error("---subtitle thread worked...");

        while (view.running && !stopped) {
            try {
                Thread.sleep(100);
                // stopped is checked again after the sleep so a stop request made during it skips
                // one last pass.
                if (stopped) {
                    break;
                }
                // With no subtitle path, the thread posts one hide and then idles without touching
                // the parser.
                if (view.currentPath == null) {
                    if (!view.enabled) {
                        view.handler.sendEmptyMessage(2000);
                        view.enabled = true;
                    }
                    continue;
                }
                if (view.running && view.prepared && view.segment != null && view.listener != null
                        && view.parser != null) {
                    final long fromTime = view.segment.getFromTime();
                    final long toTime = view.segment.getToTime();
                    final int position = view.listener.getCurrentPosition();
                    view.parser.seekTo(position);
                    // Once the position passes the segment's end, the next segment is loaded and
                    // marked ready. With from 1000 and to 3000, a position of 2000 shows the text
                    // once, and 3500 moves on.
                    if (position >= toTime) {
                        view.segment = view.parser.next();
                        view.ready = true;
                    } else if (position >= fromTime) {
                        // ready is cleared after posting, so a segment's text is sent only once
                        // even though the loop runs every 100 ms.
                        if (view.ready) {
                            final Message message = new Message();
                            final Bundle bundle = new Bundle();
                            bundle.putString("text", view.segment.getData());
                            message.setData(bundle);
                            message.what = 2001;
                            view.handler.sendMessage(message);
                            view.enabled = false;
                            view.ready = false;
                        }
                    } else {
                        if (!view.enabled) {
                            view.handler.sendEmptyMessage(2000);
                            view.enabled = true;
                        }
                    }
                }
                // With no segment left, the view is hidden once.
                if (view.segment == null && !view.enabled) {
                    view.handler.sendEmptyMessage(2000);
                    view.enabled = true;
                }
            } catch (Exception e) {
                // Any exception, including interruption of the sleep, ends the thread.
                break;
            }
        }

        AppLog.error("---subtitle thread end...");

    }
}
