package com.jalvatia.v4.playlink;

import android.util.Log;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final PlayLinkFinder finder;
    private int step = 0;

    PollTask(PlayLinkFinder finder) {
        this.finder = finder;
    }

    @Override
    public void run() {
        // step only numbers ticks in the log.
        Log.i("PlayLink", "TimerTask::run step=" + step++);
        // The web view is used on the handler's thread, not the Timer's; stop() drops the posts.
        finder.handler.post(new Runnable() {
            @Override
            public void run() {
                // Catching here keeps one failed tick from ending the handler's thread.
                try {
                    if (finder.webView != null) {
                        // Yields the src of the first source inside the first video element, else the
                        // video's own src, else null.
                        finder.webView
                                .loadUrl("javascript:var playlink = (_tmp_video = document.getElementsByTagName('video')[0]) ? ((_tmp_source = _tmp_video.getElementsByTagName('source')[0]) ? _tmp_source.src : _tmp_video.src) : null;window.stub.jsMethod(playlink);");
                        Log.i("PlayLink", "Injected JS");
                    }
                } catch (Exception e) {
                    Log.e("PlayLink", e.toString());
                }
            }
        });
    }
}
