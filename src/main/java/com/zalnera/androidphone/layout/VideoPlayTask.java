/*
 * Wraps a video view and a URI so that playVideo can be posted to a handler or run later on
 * another thread.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;

class VideoPlayTask implements Runnable {

    final Uri uri;
    final ChannelVideoView videoView;

    VideoPlayTask(ChannelVideoView videoView, Uri uri) {
        this.videoView = videoView;
        this.uri = uri;
    }

    @Override
    public void run() {
        videoView.playVideo(uri);
    }
}
