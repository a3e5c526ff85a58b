/*
 * Advances the fragment's paged grid by one page: while currentPage is below the page count from
 * VideoUtils, that page's videos fill the grid and its height is refitted to the rows they need.
 * currentPage is then advanced, and the date toggle layout stays visible only while pages remain.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.jalvatia.v4.videolist.VideoUtils;

class PageNextClickListener implements View.OnClickListener
{
    final DetailSelectFragment fragment;
    
    PageNextClickListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (fragment.videoList != null && fragment.videoList.size() > 0)
        {
            int pages = VideoUtils.pageCount(fragment.videoList.size(), fragment.columns, fragment.rows);
            if (fragment.currentPage < pages)
            {
                fragment.updateGrid(fragment.getPageVideos(fragment.currentPage));
                VideoUtils.adjustGridHeight(fragment.gridView, fragment.columns, fragment.getGridVerticalPadding(fragment.videoAdapter.getCount() / fragment.columns + (fragment.videoAdapter.getCount() % fragment.columns == 0 ? 0 : 1)));
            }
            // The counter moves on every click with a non-empty list; e.g. with 3 pages and
            // currentPage 2, page 2 is shown, currentPage becomes 3 and the toggle is hidden.
            fragment.currentPage++;
            if (fragment.currentPage < pages)
            {
                fragment.dateToggleLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.dateToggleLayout.setVisibility(View.GONE);
            }
        }
    }
}
