/*
 * Keeps a single selected item view. Tapping a different view sends its AdItem tag to the
 * listener, marks it selected, clears the previous view's selection and records the new one.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class VirtualSelectClickListener implements View.OnClickListener {
    final VirtualSelectView view;

    VirtualSelectClickListener(VirtualSelectView owner) {
        this.view = owner;
    }

    @Override
    public void onClick(View v) {
        // Tapping the view that is already selected does nothing and sends no event.
        if (this.view.selectedView != v) {
            com.jalvatia.v4.stream.AdItem source = (com.jalvatia.v4.stream.AdItem) v.getTag();
            // The listener is optional; the selection still moves without one.
            if (this.view.listener != null) {
                this.view.listener.onItemSelected(source);
            }
            v.setSelected(true);
            if (this.view.selectedView != null) {
                this.view.selectedView.setSelected(false);
            }
            this.view.selectedView = v;
        }
    }
}
