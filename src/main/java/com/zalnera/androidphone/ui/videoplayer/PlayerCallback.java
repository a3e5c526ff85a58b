/*
 * Events a player reports to its host: preparation, state changes, errors with three codes, the
 * start result, buffer percent and finish.
 */
package com.zalnera.androidphone.ui.videoplayer;

public interface PlayerCallback {

    void onPrepared();

    void onPlayStateChanged(int state);

    void onPlayError(int errorLevel, int playerErrorCode, int meetErrorCode);

    /**
     * @param successful 是否启动播放成功
     */
    void onPlayResult(boolean successful);

    void onBufferProgress(int percent);

    void onPlayFinished();
}
