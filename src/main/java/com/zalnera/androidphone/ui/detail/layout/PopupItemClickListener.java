/*
 * Click listener for list popup rows. It reads the row index from the view's tag and passes it to
 * the ItemSelectListener, which runs before the popup is dismissed.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupItemClickListener implements OnClickListener {
    final ItemSelectListener listener;
    final PopupWindow popup;

    PopupItemClickListener(ItemSelectListener listener, PopupWindow popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        listener.onItemSelected(position);
        popup.dismiss();
    }
}
