/*
 * Receives a video click with its click type, page and position.
 */
package com.zalnera.androidphone.ui.search;

public interface OnVideoSelectedListener {

    /**
     * 视频点击回调事件
     */
    public void onVideoSelected(int clickType, long vid, String title, int type, int pos, boolean sub);

}
