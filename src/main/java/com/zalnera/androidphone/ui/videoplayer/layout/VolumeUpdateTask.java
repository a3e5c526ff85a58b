/*
 * Reads the music stream's current and maximum volume and shows the level as a percentage on the
 * panel. While the controls are locked, it also sends that percentage to the controlListener,
 * marking mute when the level is 0.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.media.AudioManager;

/**
 * Update volume change on ui.
 */
class VolumeUpdateTask implements Runnable {

    final VideoPlayerController controller;

    VolumeUpdateTask(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int max = controller.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int cur = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (controller.panel != null) {
            // Integer division truncates, so a volume of 7 out of 15 shows as 46.
            controller.panel.seekTo(cur * 100 / max);
        }
        if (controller.locked) {
            controller.controlListener.setVolume(cur * 100 / max, (cur == 0));
        }
    }

}
