/*
 * Routes row taps. When the screen was opened for a Weixin share, the tapped entry is shared
 * regardless of edit mode. Otherwise the row is opened for viewing, or its checkbox is toggled
 * while editing.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryActivity activity;

    HistoryItemClickListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
        if(activity.fromWeixin) {
            // 来自微信
            activity.shareToWeixin(activity.adapter.getItem(index));
        } else {
            if (!activity.editing) {
                activity.adapter.openItem(index, 0);
            } else {
                activity.adapter.toggleChecked(adapterView, view, index, rowId);
            }
        }
    }

}
