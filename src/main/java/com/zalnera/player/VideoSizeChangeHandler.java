/*
 * Records the player's reported video width and height on BaseVideoView. Only when both are
 * nonzero does it fix the surface holder's size and ask the view to lay itself out again.
 */
package com.zalnera.player;

/**
 * @className com.zalnera.player.VideoSizeChangeHandler
 * @description The proxy class which holds the reference of BaseVideoView.
 *
 */
class VideoSizeChangeHandler implements PlayerVideoSizeListener {

    final BaseVideoView videoView;

    VideoSizeChangeHandler(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer mediaPlayer, int width, int height) {
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();

        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            // The size is set from the width and height passed to the callback, while the nonzero
            // check above uses the values read from the player.
            videoView.getHolder().setFixedSize(width, height);
            videoView.requestLayout();
        }
    }
}
