/*
 * Filters the widget's episodes by date key when a radio button is checked: the button's tag is
 * the prefix, and the matching episodes, in list order, replace the adapter's contents.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;
import java.util.List;

class PrefixCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final VideoSelectWidget widget;

    PrefixCheckedListener(VideoSelectWidget videoselectwidget)
    {
        widget = videoselectwidget;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String prefix;
        View view = widget.findViewById(checkedId);
        // An id with no view, or a view with no tag, changes nothing.
        if (view != null && view.getTag() != null)
        {
            prefix = view.getTag().toString();
            // A null or empty episode list also leaves the adapter alone, while a prefix that
            // matches nothing shows an empty list.
            if (widget.episodes != null && widget.episodes.size() > 0)
            {
                ArrayList<PositionedAdItem> results = new ArrayList<PositionedAdItem>();

                for (int i = 0; i < widget.episodes.size(); i++)
                {
                    PositionedAdItem episode = widget.episodes.get(i);
                    // Null episodes and those without a date key are skipped; prefix "12" keeps
                    // key "1205" but not "0512".
                    if (episode != null && episode.getDateKey() != null && episode.getDateKey().startsWith(prefix))
                        results.add(episode);
                }


                widget.updateAdapter(results);
            }
        }
    }
}
