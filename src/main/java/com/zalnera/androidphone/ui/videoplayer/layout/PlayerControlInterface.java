/*
 * Declares what a player control surface can do and ask: set progress, loading and time, stop,
 * switch fullscreen, seek, toggle play and controls, show or hide controls, read duration, buffer
 * percentage, position and playing state, and release.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

/**
 * 播放控制接口
 *
 */
public interface PlayerControlInterface
{
    void setProgress(int progress);

    void setLoading(int buffer, boolean isBuffering);

    /**
     * 更新播放时间
     *
     * @param currentPosition 当前播放时间
     * @param duration        播放时长
     */
    void updateTime(int currentPosition, int duration);

    void stopPlayback();

    void setFullScreen(boolean inFullscreen);

    void seekTo(int msec);

    boolean isPlaying();

    void togglePlayPause();

    void toggleControls();

    int getDuration();

    void setControlsVisible(boolean b);

    int getBufferPercent();

    int getCurrentPosition();

    void release();
}
