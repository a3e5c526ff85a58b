/*
 * Steps a seek forward repeatedly. Each message adds 30000 to the shared seekOffset, reposts
 * message 0 after 500 ms and seeks the listener. Once started, it keeps stepping until message 0
 * is removed elsewhere; an offset of 0 becomes 30000, then 60000 half a second later.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Handler;
import android.os.Message;

/**
 * Fast seek handler.
 */
class FastSeekHandler extends Handler {

    final PlayerFastSeek fastSeek;

    FastSeekHandler(final PlayerFastSeek seek) {
        fastSeek = seek;
    }

    @Override
    public void handleMessage(final Message message) {
        fastSeek.seekOffset += 30000;
        fastSeek.handler.sendEmptyMessageDelayed(0, 500);
        fastSeek.seekListener.seekTo(fastSeek.seekOffset);
    }

}
