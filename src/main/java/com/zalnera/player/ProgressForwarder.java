package com.zalnera.player;

/**
 *  @className com.zalnera.player.ProgressForwarder
 *  @description The proxy class which holds the reference of BaseVideoView.
 *
 */
class ProgressForwarder  implements PlayerBufferingListener {

    final BaseVideoView videoView;

    ProgressForwarder(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer mediaPlayer, int percent) {
        // The view's buffering listener is optional; progress updates are dropped while it is
        // null.
        if (videoView.bufferingListener != null) {
            videoView.bufferingListener.onBufferingUpdate(mediaPlayer, percent);
        }
    }
}
