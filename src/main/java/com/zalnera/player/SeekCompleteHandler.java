package com.zalnera.player;

import com.zalnera.android.util.AppLog;

/**
 *  @className com.zalnera.player.SeekCompleteHandler
 *  @description The proxy class which holds the reference of BaseVideoView.
 *
 */
class SeekCompleteHandler implements PlayerSeekCompleteListener {

    final BaseVideoView videoView;

    SeekCompleteHandler(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(VideoPlayer mediaPlayer) {
        AppLog.info("onSeekComplete");
        // All seek handling lives in the view; this proxy only logs and forwards, without checking
        // which player sent the event.
        videoView.handleSeekComplete(mediaPlayer);
    }
}
