/*
 * Receives the ChannelItem2 chosen in the virtual video list.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface VirtualVideoListener {
    void onVideoSelected(com.jalvatia.v4.stream.ChannelItem2 item);
}
