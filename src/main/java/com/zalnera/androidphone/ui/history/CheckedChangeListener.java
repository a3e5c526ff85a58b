/*
 * Forwards each toggle of one row's checkbox to the adapter's checked-state store, tagged with
 * that row's index.
 */
package com.zalnera.androidphone.ui.history;

import android.widget.CompoundButton;

/**
 * Checkbox变化的监听器，把当前位置的CheckBox的选中情况，同步保存在adapter中。
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final VideoHistoryAdapter adapter;
    final int position;

    /**
     * The position is fixed when the listener is built, so each toggle is always recorded against
     * that same index.
     */
    CheckedChangeListener(VideoHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setCheckedAt(position, isChecked);
    }
}
