/*
 * Called by ListEditManager with each item's current index just before removal.
 */
package com.zalnera.androidphone.ui;

/**
 * 条目删除(细)处理的监听器.
 *
 */
public interface ItemRemovedListener {
    void onItemRemoved(int pos, Object value);
}
