/*
 * After a layout pass, scrolls the month strip once so the checked month sits near screen centre;
 * checkEnabled is cleared first, so later layout passes do nothing until it is set again.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.ViewTreeObserver;

import com.zalnera.android.util.DisplayUtil;

class ScrollToCheckedListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final DetailSelectView view;
    
    ScrollToCheckedListener(DetailSelectView view)
    {
        this.view = view;
    }
    
    @Override
    public void onGlobalLayout()
    {
        if (view.checkEnabled)
        {
            // 将用户选择月份滚到屏幕居中位置
            view.checkEnabled = false;
            int layoutWidth = view.monthGroup.getWidth();
            // Offset is the checked button's left edge minus half the screen width plus 30 dp,
            // clamped at zero; the scroll happens only when the strip is wider than the screen.
            int scrollLeft = view.monthGroup.findViewById(view.monthGroup.getCheckedRadioButtonId()).getLeft() - DisplayUtil.getScreenWidth(view.context) / 2 + DisplayUtil.dipToPx(view.context, 30.0);
            if (scrollLeft < 0)
            {
                scrollLeft = 0;
            }
            if (layoutWidth > DisplayUtil.getScreenWidth(view.context))
            {
                view.monthScroll.scrollTo(scrollLeft, 0);
            }
        }
    }
}
