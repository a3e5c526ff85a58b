/*
 * Once per armed layout pass, scrolls the horizontal episode strip toward the selected episode;
 * checkEnabled is cleared so later passes do nothing, and no scroll happens when the episode is
 * absent or the strip fits the screen.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.ViewTreeObserver;

import com.zalnera.android.util.DisplayUtil;

class ScrollToCurrentListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final DetailSelectView view;
    
    ScrollToCurrentListener(DetailSelectView view)
    {
        this.view = view;
    }
    
    @Override
    public void onGlobalLayout()
    {
        if (view.checkEnabled)
        {
            // 滚动到当前选中的剧集
            view.checkEnabled = false;
            int layoutWidth = view.episodeGrid.getWidth();
            int selectedIndex = view.episodes.indexOf(view.selectedEpisode);
            if (selectedIndex >= 0 && layoutWidth > DisplayUtil.getScreenWidth(view.context))
            {
                // Each cell is taken as 76 dp wide: index 5 on a 360 px screen at density 1 gives
                // 380 - 180 + 30 = 230 px.
                int scrollLeft = DisplayUtil.dipToPx(view.context, 76.0) * selectedIndex - DisplayUtil.getScreenWidth(view.context) / 2 + DisplayUtil.dipToPx(view.context, 30.0);
                if (scrollLeft < 0)
                {
                    scrollLeft = 0;
                }
                view.episodeScroll.scrollTo(scrollLeft, 0);
            }
        }
    }
}
