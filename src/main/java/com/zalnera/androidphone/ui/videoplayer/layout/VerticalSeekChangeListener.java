/*
 * Clears the controller's muted flag when a vertical seek bar drag begins and sets it when the
 * drag ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class VerticalSeekChangeListener implements VerticalSeekListener {

    final VideoPlayerController controller;

    VerticalSeekChangeListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekEnd(final VerticalSeekBar seekbar) {
        controller.muted = true;
    }

    @Override
    public void onSeekBegin(final VerticalSeekBar seekbar) {
        controller.muted = false;
    }

}
