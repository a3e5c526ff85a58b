/*
 * Opens and records a click on one item of a CategoryAdapter3, looking the item up by its absolute
 * index at click time. If the list is replaced after binding, the click acts on whatever item now
 * sits at that index.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.analytics.BipTracker;

class CategoryCellClickListener implements View.OnClickListener {

    final CategoryAdapter3 adapter;
    final int position;

    CategoryCellClickListener(CategoryAdapter3 categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CategoryItemDispatcher.openItem(adapter.context, adapter.items.get(position),-1);
        BipTracker.trackItemClick(adapter.context, adapter.items.get(position), "channel_catalog");
    }
}
