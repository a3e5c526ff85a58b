/*
 * Like ExpandableHeaderCallback, but the implementer also judges whether a touch at given
 * coordinates hits the header at a position.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.ExpandableListView;

public interface ExpandableHeaderTouchCallback {
    View getHeaderView(ExpandableListView listView);
    boolean isHeaderPosition(int pos);
    void updateHeader(View headerView, int groupPos, int childPos, int nextPagePos);
    boolean isHeaderTouched(View headerView, int touchX, int touchY, int pos);
    int getGroupHeight(int groupPos, int pos);
}
