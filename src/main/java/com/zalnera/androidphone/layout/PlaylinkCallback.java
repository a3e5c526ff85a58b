/*
 * Receives a resolved play link, logs it, sets the view's usingPlaylink flag and starts playback
 * of the parsed URI on the same video view.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.util.Log;

import com.jalvatia.v4.playlink.PlayLinkListener;

class PlaylinkCallback implements PlayLinkListener {

    final ChannelVideoView videoView;

    PlaylinkCallback(ChannelVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPlayLink(String playlink) {
        Log.e("rightPlaylink--->", playlink);
        videoView.usingPlaylink = true;
        videoView.playVideo(Uri.parse(playlink));
    }
}
