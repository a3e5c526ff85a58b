/*
 * Moves the finder's events onto the looper thread this handler was created on: a finished page
 * starts polling and a script result goes to onPlayLinkResult. The finder is reached only through
 * a weak reference, whose get() returns null once the finder has been collected.
 */
package com.jalvatia.v4.playlink;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayLinkHandler extends Handler {
    public static final int MSG_GOT_JS = 1;
    public static final int MSG_PAGE_FINISHED = 0;
    private WeakReference<PlayLinkFinder> finderRef;

    public PlayLinkHandler(PlayLinkFinder finder) {
        finderRef = new WeakReference<PlayLinkFinder>(finder);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_PAGE_FINISHED:
                finderRef.get().startPolling();
                break;
            case MSG_GOT_JS:
                finderRef.get().onPlayLinkResult(message.obj);
                break;

        }
        super.handleMessage(message);
    }
}
