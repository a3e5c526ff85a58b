/*
 * Touch interceptor for the comment popup that dismisses it when a press lands outside the bounds
 * of the root's first child.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class OutsideTouchListener implements OnTouchListener {
    final ViewGroup root;
    final PopupWindow popup;

    OutsideTouchListener(ViewGroup root, PopupWindow popup) {
        this.root = root;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = this.root.getChildAt(0);
            Rect r = new Rect();
            view.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY())) {
                popup.dismiss();
            }
        }
        // Returning false lets every event go on to the popup's normal handling, including the
        // press that dismissed it.
        return false;
    }
}
