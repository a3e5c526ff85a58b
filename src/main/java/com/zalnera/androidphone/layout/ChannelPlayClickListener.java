/*
 * Passes a tap on the channel video view to adControlListener's onPlay, and does nothing if no
 * listener is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.jalvatia.v4.adlistener.ViewClickListener;

class ChannelPlayClickListener implements ViewClickListener {
    final ChannelVideoView channelVideoView;

    ChannelPlayClickListener(ChannelVideoView channelVideoView) {
        this.channelVideoView = channelVideoView;
    }

    @Override
    public void onViewClicked(View view) {
        if (this.channelVideoView.adControlListener != null) {
            this.channelVideoView.adControlListener.onPlay();
        }
    }
}
