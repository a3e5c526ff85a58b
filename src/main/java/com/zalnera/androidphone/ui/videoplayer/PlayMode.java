package com.zalnera.androidphone.ui.videoplayer;

/**
 * Chooses which PlaySource fields are used. PlaySource constructors never set UNKNOWN or HISTORY.
 */
public enum PlayMode {
    PLAYMODE_UNKNOWN, // 未知
    PLAYMODE_CHANNEL, // 点播
    PLAYMODE_LIVE, // 直播频道
    PLAYMODE_FILE, // 本地文件
    PLAYMODE_HISTORY, // 历史记录
    PLAYMODE_DOWNLOADINFO, // 本地文件
    PLAYMODE_QUDIAN // 趣点视频
}
