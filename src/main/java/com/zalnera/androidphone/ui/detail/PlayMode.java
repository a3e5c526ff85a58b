/*
 * Layout modes of the detail player, held in screenMode and flipped by player screen-mode
 * requests.
 */
package com.zalnera.androidphone.ui.detail;

public enum PlayMode {

    /**
     * 半屏
     */
    MODE_HALFPLAY,

    /**
     * 全屏
     */
    MODE_FULLPLAY

}
