package com.zalnera.androidphone.ui.cloud.remote;

/**
 * 云端界面有3种模式：
 * 1.管理
 * 2.收藏
 * 3.历史
 */
public enum CloudFolderMode {
    /**
     * Reordering these constants changes their ordinal values.
     */
    MANAGE, STAR, HISTORY;
}
