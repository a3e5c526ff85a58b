/*
 * Handles taps on cells of freshly built CategoryAdapter3 rows: it opens the item at the stored
 * absolute index and reports the click under "channel_catalog". adapter.items is read at click
 * time, not at bind time.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.analytics.BipTracker;

class CategoryChannelClickListener implements View.OnClickListener {

    final CategoryAdapter3 adapter;
    final int position;

    CategoryChannelClickListener(CategoryAdapter3 categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CategoryItemDispatcher.openItem(adapter.context, adapter.items.get(position), -1);
        BipTracker.trackItemClick(adapter.context, adapter.items.get(position), "channel_catalog");
    }
}
