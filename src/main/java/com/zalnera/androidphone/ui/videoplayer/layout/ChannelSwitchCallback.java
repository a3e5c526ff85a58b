/*
 * Receives channel tag taps: onSwitch when a different index is tapped, onReselect otherwise.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

public interface ChannelSwitchCallback
{
    /**
     * 切换频道
     */
    void onSwitch(String channel, int index, String name);

    /**
     * 重新选择当前频道
     */
    void onReselect();
}
