/*
 * Bridges SeekListener calls to VideoPlayerController. Reading the position marks the controller
 * as seeking and stamps lastTouchTime. seekTo previews and performs the seek, and setDuration does
 * the same and then ends the seek. The preview and the seek happen only while isControlLocked
 * returns true.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.SystemClock;

class PlaySeekListener implements SeekListener {

    final VideoPlayerController controller;
    
    PlaySeekListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public int getPosition() {
        // seekable is set before the position is returned, so progress changes that
        // SeekBarListener receives afterwards are handled as a seek even when they do not come
        // from the user.
        controller.seekable = true;
        controller.lastTouchTime = SystemClock.elapsedRealtime();

        return controller.controlListener.getCurrentPosition();
    }

    @Override
    public void seekTo(int sec) {
        controller.lastTouchTime = SystemClock.elapsedRealtime();

        if (controller.isControlLocked()) {
            controller.panel.previewSeek(sec, controller.controlListener.getDuration());
            controller.controlListener.seekTo(sec, true);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (controller.isControlLocked()) {
            controller.panel.previewSeek(duration, controller.controlListener.getDuration());
            controller.controlListener.seekTo(duration, true);
        }
        
        // Cleared whether or not a seek happened, so later progress changes that are not from the
        // user are ignored again, and the panel's seek preview is closed.
        controller.seekable = false;
        controller.panel.finishSeek();
    }
    
}
