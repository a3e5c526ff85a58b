/*
 * On click, asks the list's listener whether index may be selected; only a true answer updates the
 * selection, and a missing listener counts as false.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class HorizontalTextClickListener implements View.OnClickListener {
    final HorizontalTextListView listView;
    final int index;
    
    /* package */HorizontalTextClickListener(HorizontalTextListView listView, int index) {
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
