/*
 * When a touch ends, sets the selected state of the list's left and right arrows from the scroll
 * position, and returns false so the scroll view still handles the touch.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/* package */class ArrowStateTouchListener implements View.OnTouchListener {

    final HorizontalTextListViewForPlayer listView;

    /* package */ArrowStateTouchListener(HorizontalTextListViewForPlayer listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on finger lift with more than two children in the container; otherwise the
        // arrows keep their state.
        if (event.getAction() == MotionEvent.ACTION_UP
                && this.listView.listContainer != null
                && this.listView.listContainer.getChildCount() > 2) {
            Rect rect = new Rect();
            this.listView.scrollView.getDrawingRect(rect);
            this.listView.updateScrollWidth();
            int scrollX = this.listView.scrollView.getScrollX();
            // Within 10 px of the start, only left is selected. When content width plus both
            // paddings fits within rect.right, only right is selected: e.g. 900 + 10 + 10 = 920
            // against 920. In between, both are selected.
            if (scrollX <= 10) {
                this.listView.leftArrow.setSelected(true);
                this.listView.rightArrow.setSelected(false);
            } else if (this.listView.scrollWidth
                    + this.listView.scrollView.getPaddingLeft()
                    + this.listView.scrollView.getPaddingRight() <= rect.right) {
                this.listView.leftArrow.setSelected(false);
                this.listView.rightArrow.setSelected(true);
            } else {
                this.listView.leftArrow.setSelected(true);
                this.listView.rightArrow.setSelected(true);
            }
        }
        return false;
    }

}
