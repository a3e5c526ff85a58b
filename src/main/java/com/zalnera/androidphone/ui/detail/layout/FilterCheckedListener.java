/*
 * Fragment-side counterpart of the episode filter: the checked button's tag is matched as a prefix
 * of each video's date key, the matches replace the grid contents through updateGrid, and the grid
 * height is then refitted. Nothing happens when the button or its tag is missing or the fragment's
 * video list is null or empty.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;
import com.jalvatia.v4.videolist.VideoUtils;

import java.util.ArrayList;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final DetailSelectFragment fragment;
    
    FilterCheckedListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        View view = fragment.findView(checkedId);
        if (view != null && view.getTag() != null)
        {
            String tag = view.getTag().toString();
            if (fragment.videoList != null && fragment.videoList.size() > 0)
            {
                ArrayList<PositionedAdItem> videos = new ArrayList<PositionedAdItem>();
                for (int i = 0; i < fragment.videoList.size(); i++)
                {
                    PositionedAdItem item = fragment.videoList.get(i);
                    if (item != null && item.getDateKey() != null && item.getDateKey().startsWith(tag))
                    {
                        videos.add(item);
                    }
                }
                fragment.updateGrid(videos);
                // Row count is the ceiling of items over columns, read from the adapter after
                // updateGrid has refilled it; for example 7 items in 3 columns give 2 + 1 = 3 rows
                // for the padding calculation.
                VideoUtils.adjustGridHeight(fragment.gridView, fragment.columns, fragment.getGridVerticalPadding(fragment.videoAdapter.getCount() / fragment.columns + (fragment.videoAdapter.getCount() % fragment.columns != 0 ? 1 : 0)));
            }
        }
    }
}
