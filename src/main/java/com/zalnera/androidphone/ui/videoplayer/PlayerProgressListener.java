/*
 * Passes each player buffering percent to the owning reporter's current BufferStats, and drops it
 * when no such object exists.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.player.PlayerBufferingListener;
import com.zalnera.player.VideoPlayer;

class PlayerProgressListener implements PlayerBufferingListener {

    final PlaybackReporter owner;

    PlayerProgressListener(PlaybackReporter reporter) {
        owner = reporter;
    }

    @Override
    public void onBufferingUpdate(VideoPlayer videoPlayer, int percent) {
        if (owner.bufferStats != null)
            owner.bufferStats.onProgress(percent);
    }
}
