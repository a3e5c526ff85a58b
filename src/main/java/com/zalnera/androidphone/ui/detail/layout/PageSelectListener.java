/*
 * Jumps the fragment's grid to the page named by the checked radio button's tag, parsed as an
 * integer, then refits the grid height to the rows that page needs. A missing button, missing tag
 * or non-numeric tag throws before updateGrid runs, and the catch leaves the grid as it was.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvatia.v4.videolist.VideoUtils;

class PageSelectListener implements RadioGroup.OnCheckedChangeListener
{
    final DetailSelectFragment fragment;
    
    PageSelectListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        try
        {
            RadioButton button = (RadioButton) fragment.findView(checkedId);
            int page = Integer.parseInt(button.getTag().toString());
            fragment.updateGrid(fragment.getPageVideos(page));
            VideoUtils.adjustGridHeight(fragment.gridView, fragment.columns, fragment.getGridVerticalPadding(fragment.videoAdapter.getCount() / fragment.columns + (fragment.videoAdapter.getCount() % fragment.columns == 0 ? 0 : 1)));
        }
        catch (Exception ignored) {}
    }
}
