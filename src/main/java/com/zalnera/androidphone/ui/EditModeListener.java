/*
 * Callback that ListEditManager's click handler calls with the edit mode about to be entered.
 */
package com.zalnera.androidphone.ui;

/**
 * 编辑(粗)删除的监听器.
 * 
 */
public interface EditModeListener {
    void onEditModeChanged(boolean flag);
}
