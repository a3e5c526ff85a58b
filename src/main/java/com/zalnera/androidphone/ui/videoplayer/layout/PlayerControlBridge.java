/*
 * Implements PlayerControlInterface by forwarding each call either to the controller's panel or to
 * its controlListener, or by setting controller flags. isPlaying and toggleControls combine the
 * locked, panelExpanded, paused and showing flags to decide what a tap means. Calls that touch the
 * panel mostly call panel.isReady() first and ignore its result.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.SystemClock;

/**
 * Bridges player control calls to the controller.
 */
class PlayerControlBridge implements PlayerControlInterface {

    final VideoPlayerController controller;

    PlayerControlBridge(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public int getDuration() {
        return controller.panel.getDuration();
    }

    @Override
    public void setProgress(final int progress) {
        controller.panel.isReady();
        controller.panel.setProgress(progress);
    }

    @Override
    public void updateTime(final int progress, final int total) {
        controller.panel.isReady();
        int newDuration = controller.controlListener.getDuration();
        // The total argument is not used; the range end comes from controlListener.getDuration()
        // instead.
        controller.panel.setRange(progress, newDuration);
    }

    @Override
    public void setLoading(final int percent, final boolean isSaving) {
        // Forwards the percent and the saving flag to the listener's seekTo unchanged.
        controller.controlListener.seekTo(percent, isSaving);
    }

    @Override
    public void setControlsVisible(final boolean isLock) {
        controller.muted = isLock;
    }

    @Override
    public void stopPlayback() {
        controller.panel.stop();
    }

    @Override
    public void seekTo(final int seek) {
        controller.panel.isReady();
        controller.panel.seekTo(seek);
    }

    @Override
    public void setFullScreen(final boolean seekable) {
        // Stores the seekable flag that ControllerEventListener.isSeeking reports back.
        controller.seekable = seekable;
    }

    @Override
    public boolean isPlaying() {
        // Reports true whenever the controls are locked. Otherwise it is true only when the panel
        // is collapsed, playback is not paused and isControlLocked() holds.
        return controller.locked || (!controller.panelExpanded && !controller.paused && controller.isControlLocked());
    }

    @Override
    public void togglePlayPause() {
        if (controller.controlListener.isPlaying()) {
            controller.controlListener.pause();
        } else {
            controller.controlListener.startPlay();
        }
    }

    @Override
    public void toggleControls() {
        // An expanded panel always resumes. Otherwise a tap acts only when panel.isReady() is
        // false: while locked it toggles play and pause, and while not paused it toggles between
        // onResume and onStop by the showing flag.
        if (controller.panelExpanded) {
            controller.onResume();
        } else {
            if (!controller.panel.isReady()) {
                if (controller.locked) {
                    if (controller.controlListener.isPlaying()) {
                        controller.controlListener.pause();
                    } else {
                        controller.controlListener.startPlay();
                    }
                } else if (!controller.paused) {
                    if (!controller.showing) {
                        controller.onResume();
                    } else {
                        controller.onStop();
                    }
                }
            }
        }
    }

    @Override
    public int getBufferPercent() {
        return controller.controlListener.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return controller.controlListener.getCurrentPosition();
    }

    @Override
    public void release() {
        // Release refreshes the touch time and stops the panel only if it is expanded.
        controller.lastTouchTime = SystemClock.elapsedRealtime();
        if (controller.panelExpanded) {
            controller.panel.onStop();
        }
    }

}
