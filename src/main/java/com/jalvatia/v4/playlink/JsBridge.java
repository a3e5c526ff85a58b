package com.jalvatia.v4.playlink;

import android.webkit.JavascriptInterface;

/**
 * loadPage exposes this to the page's JavaScript as "stub". It keeps the finder it was created
 * for.
 */
class JsBridge {
    final PlayLinkFinder finder;

    JsBridge(PlayLinkFinder finder) {
        this.finder = finder;
    }

    /** PollTask's script hands the play link it found, or null, to the finder's handler. */
    @JavascriptInterface
    public void jsMethod(String playlink) {
        finder.handler.obtainMessage(PlayLinkHandler.MSG_GOT_JS, playlink).sendToTarget();
    }

}
