/*
 * Same as HorizontalTextClickListener: a click at index becomes the selection only when the
 * listener exists and its onItemSelect returns true, so the listener can veto.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/**
 * handle click event of horizontal text list view.
 * 
 */
/* package */class HorizontalTextTapListener implements View.OnClickListener {
    final HorizontalTextListView listView;
    final int index;

    /* package */HorizontalTextTapListener(HorizontalTextListView listView, int index) {
        this.listView = listView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        boolean handled = this.listView.listener == null ? false : this.listView.listener.onItemSelect(this.index);
        if (handled) {
            this.listView.setSelectedIndex(this.index);
        }
    }
}
