/*
 * Sorts strings in descending natural order by swapping the arguments to compareTo, so "b" comes
 * before "a"; both arguments must be Strings.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import java.util.Comparator;

class ReverseStringComparator implements Comparator
{
    final VideoSelectWidget widget;

    ReverseStringComparator(VideoSelectWidget videoselectwidget)
    {
        widget = videoselectwidget;
    }

    public int compareReversed(String s, String s1)
    {
        return s1.compareTo(s);
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareReversed((String)obj, (String)obj1);
    }
}
