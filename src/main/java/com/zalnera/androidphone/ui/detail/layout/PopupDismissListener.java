/*
 * Click listener that dismisses the given popup; createCommentPopup attaches it to the popup's
 * root view.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class PopupDismissListener implements OnClickListener {
    final PopupWindow popup;

    PopupDismissListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
