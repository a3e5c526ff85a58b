/*
 * Caches one history row's views so they are not looked up again on rebind, and keeps a reference
 * to the owning adapter.
 */
package com.zalnera.androidphone.ui.history;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表子项前缓存引用
 */
class ViewHolder {
    final VideoHistoryAdapter adapter;
    TextView timeView;
    TextView titleView;
    CheckBox checkBox;
    ImageView coverView;

    ViewHolder(VideoHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
