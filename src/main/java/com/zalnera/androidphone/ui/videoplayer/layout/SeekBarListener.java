/*
 * Drives seeking from the player's SeekBar. While the user drags, or while the controller's
 * seekable flag is set, each progress change refreshes the time labels. It also updates either a
 * thumbnail preview or the panel's position. Starting a drag sets seekable, and releasing the
 * thumb clears it, performs the real seek and closes the preview, calling onResume on the
 * controller at both ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.zalnera.android.util.AppLog;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerController controller;
    
    SeekBarListener(VideoPlayerController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is skipped unless seekable is set, so routine playback updates of
        // the bar trigger no preview. Example: a duration of 120000 and progress 250 give a pos of
        // 30000.
        if (fromUser || controller.seekable) {
            controller.lastTouchTime = SystemClock.elapsedRealtime();

            long duration = controller.controlListener.getDuration();
            // seek bar progress is in thousandths of the duration
            long pos = (duration * (long) progress) / 1000L;

            controller.updateTimeLabels(pos, duration);

            // The last argument is the offset from the current playback position; a negative value
            // means a backward seek.
            if (controller.autoHideTimer != null && controller.autoHideTimer.canShowPreview()) {
                controller.autoHideTimer.updatePreview(progress, pos, pos - (long) controller.controlListener.getCurrentPosition());
            } else {
                controller.panel.setPosition((int)pos, (int)pos - controller.controlListener.getCurrentPosition());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppLog.debug("onStartTrackingTouch");
        controller.onResume();
        controller.seekable = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLog.debug("onStopTrackingTouch");
        controller.seekable = false;
        long duration = controller.controlListener.getDuration();
        // Recomputes the target from the bar's final progress on the same thousandths scale; for
        // duration 120000 and progress 250 the seek goes to 30000.
        long pos = (long) (duration * seekBar.getProgress() / 1000.0F);
        controller.controlListener.seekTo((int)pos, true);
        controller.panel.finishSeek();
        controller.onResume();
    }
    
}
