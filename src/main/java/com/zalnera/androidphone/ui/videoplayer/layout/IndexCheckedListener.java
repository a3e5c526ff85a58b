/*
 * Handles a page radio button being checked: the button's tag is parsed as a page number, that
 * page's episodes are fetched from the widget and passed to updateAdapter.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

class IndexCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final VideoSelectWidget widget;

    IndexCheckedListener(VideoSelectWidget widget)
    {
        this.widget = widget;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any exception, such as a missing button or a null or non-numeric tag, is caught and
        // ignored, leaving the list as it was.
        try
        {
            RadioButton radioButton = (RadioButton)widget.findViewById(checkedId);
            int page = Integer.parseInt(radioButton.getTag().toString());
            ArrayList<PositionedAdItem> items = widget.getPageEpisodes(page);
            widget.updateAdapter(items);
        }
        catch (Exception ex)
        {
        }
    }
}
