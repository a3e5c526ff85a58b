package com.jalvatia.v4.playlink;

/**
 * loadPage exposes this to the page's JavaScript as "stub". It keeps the finder it was created
 * for.
 */
class JsBridge {
    final PlayLinkFinder finder;

    JsBridge(PlayLinkFinder finder) {
        this.finder = finder;
    }

}
