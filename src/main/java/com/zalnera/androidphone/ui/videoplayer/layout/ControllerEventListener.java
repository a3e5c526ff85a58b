/*
 * Turns callbacks from the remote player into updates on the controller and its panel: progress,
 * volume, URL, play or pause state and the format label. When the cast stops, playback returns to
 * the local player and the controls are unlocked. isSeeking reports the seekable flag that
 * PlayerControlBridge.setFullScreen sets. onDeviceChanged does nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.layout.DlnaPlayerListener;
import com.zalnera.androidphone.ui.ms.DMCSession;

/**
 * Forwards player events to the controller panel.
 */
class ControllerEventListener implements DlnaPlayerListener {

    final VideoPlayerController controller;

    ControllerEventListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onStopped() {
        // The cast has stopped: playback goes back to the local player.
        controller.controlListener.returnToLocalPlayback();
        controller.unlockControls();
    }

    @Override
    public void onProgress(final int progress, final int duration) {
        // Both values are multiplied by 1000 before they reach the labels and the range, so a
        // progress of 90 becomes 90000.
        controller.updateTimeLabels(progress * 1000, duration * 1000);
        controller.panel.setRange(progress * 1000, duration * 1000);
    }

    @Override
    public void onVolume(final int v, final boolean muteEnabled) {
        // The volume value goes to panel.seekTo unchanged, and muteEnabled is not used.
        controller.panel.seekTo(v);
    }

    @Override
    public void onDeviceChanged(final DMCSession dev) {
    }

    @Override
    public void onUrlChanged(final String url) {
        controller.panel.setUrl(url);
    }

    @Override
    public void onPlayingChanged(final boolean isPlaying) {
        // Not playing shows as locked; onPaused below maps paused to locked in the same way.
        controller.panel.setLocked(!isPlaying);
    }

    @Override
    public void onPaused(final boolean isPaused) {
        controller.panel.setLocked(isPaused);
    }

    @Override
    public boolean isSeeking() {
        return controller.seekable;
    }

    @Override
    public void onPlayReady() {
        int quality = controller.controlListener.getStatus();
        // The label is derived from the current status code, the same code the quality popup
        // compares against.
        controller.panel.setFormatText(controller.getQualityText(quality));
    }

}
