/*
 * Logs when a seek finishes in the channel video player and forwards it to dacHelper's onSeekEnd
 * when a helper is set.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;
import com.zalnera.player.PlayerSeekCompleteListener;
import com.zalnera.player.VideoPlayer;

class ChannelSeekCompleteListener implements PlayerSeekCompleteListener {
    final ChannelVideoView channelVideoView;

    ChannelSeekCompleteListener(ChannelVideoView channelVideoView) {
        this.channelVideoView = channelVideoView;
    }

    @Override
    public void onSeekComplete(VideoPlayer videoPlayer) {
        AppLog.debug("channelVideoview onseekComplete");
        if (this.channelVideoView.dacHelper != null) {
            this.channelVideoView.dacHelper.onSeekEnd();
        }
    }
}
