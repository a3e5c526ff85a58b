/*
 * Click listener for grid cells: it passes the cell's tagged position to the adapter's
 * ItemSelectListener, then dismisses the adapter's popup.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.View.OnClickListener;

class PopupGridClickListener implements OnClickListener {
    final PopupGridAdapter adapter;

    PopupGridClickListener(PopupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        this.adapter.listener.onItemSelected(position);
        this.adapter.popup.dismiss();
    }
}
