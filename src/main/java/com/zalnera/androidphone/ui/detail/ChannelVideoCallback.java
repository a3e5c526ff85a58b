/*
 * Passes a ready AdGroup straight to the channel detail activity's onEpisodeSelected, with no
 * checks or changes of its own.
 */
package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.stream.AdGroup;

class ChannelVideoCallback implements VideoCallback {

    final ChannelDetailActivity activity;

    ChannelVideoCallback(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoReady(AdGroup info) {
        activity.onEpisodeSelected(info);
    }
}
