package com.jalvatia.v4.playlink;

/**
 * Called only with a non-empty string, after the finder has already been stopped.
 */
public interface PlayLinkListener {
    /**
     * 当成功取到playlink后触发
     * 
     * @param playlink 返回的playlink
     */
    void onPlayLink(String playlink);
}
