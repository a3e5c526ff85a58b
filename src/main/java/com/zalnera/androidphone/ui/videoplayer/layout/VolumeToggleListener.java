/*
 * Toggles mute on the music stream. While not hidden, it saves the current level, moves the panel
 * to 0 and mutes. Otherwise it restores the saved level, which a later click then reads back.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.media.AudioManager;
import android.view.View;

class VolumeToggleListener implements View.OnClickListener {

    final VideoPlayerController controller;

    VolumeToggleListener(final VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        int max = 0;
        
        if (!controller.hidden) {
            controller.lastVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controller.panel.seekTo(0);
            controller.controlListener.setVolume(0, true);
        } else {
            max = controller.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Restoring is skipped when the stream reports a maximum of 0, which keeps the
            // division below from dividing by zero.
            if (max > 0) {
                // A saved level of 0 falls back to a fifth of the maximum. With a maximum of 15
                // that gives 3, and the panel moves to 3*100/15 = 20.
                controller.lastVolume = (controller.lastVolume == 0 ? max / 5 : controller.lastVolume);
                controller.panel.seekTo(controller.lastVolume * 100 / max);
                controller.controlListener.setVolume(controller.lastVolume, false);
            }
        }
    }

}
