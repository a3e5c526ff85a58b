/*
 * Callback for a tapped series item, given its view, the item and whether it is selected.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;

import com.jalvatia.v4.stream.AdItem;

public interface SerialItemClickListener {
    void onItemClick(View view, AdItem item, boolean selected);
}
