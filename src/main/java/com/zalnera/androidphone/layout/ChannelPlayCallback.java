/*
 * Receives parse errors raised while ChannelPlayThread selects or builds a play URL, and stores
 * the error code on that thread so its later play-error report can carry it.
 */
package com.zalnera.androidphone.layout;

import com.jalvatia.v4.playback.ParseListener;

class ChannelPlayCallback implements ParseListener {

    /* default */ final ChannelPlayThread playThread;

    /* default */ ChannelPlayCallback(ChannelPlayThread playThread) {
        this.playThread = playThread;
    }

    @Override
    public void onError(int code, String msg) {
        playThread.resultCode = code;
    }

}
