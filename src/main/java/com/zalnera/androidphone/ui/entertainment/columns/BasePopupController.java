package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows moreLayout as a drop-down under the anchor view when the anchor is clicked; clicking the
 * menu closes it and refreshes the data.
 */
abstract class BasePopupController implements View.OnClickListener {

    final Context context;
    final View anchor;
    final PopupWindow popup;

    BasePopupController(Context context, View anchor, View moreLayout) {
        this.context = context;
        this.anchor = anchor;
        popup = new PopupWindow(moreLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        anchor.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == anchor && !popup.isShowing()) {
            popup.showAsDropDown(anchor);
            return;
        }
        popup.dismiss();
        if (v != anchor) {
            refreshData();
        }
    }

    protected abstract void refreshData();
}
