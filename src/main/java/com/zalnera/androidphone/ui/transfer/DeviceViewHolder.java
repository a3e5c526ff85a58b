/*
 * Holds the icon and title views of one search list row, plus the adapter that created it.
 */
package com.zalnera.androidphone.ui.transfer;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    ImageView icon;
    TextView title;
    final APSearchActivity.DeviceAdapter adapter;
    DeviceViewHolder(APSearchActivity.DeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
