/*
 * Implementer supplies a header view for an ExpandableListView, tells which positions are headers
 * and touchable, refreshes the header, and reports group heights.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.ExpandableListView;

public interface ExpandableHeaderCallback {
    View getHeaderViewFor(ExpandableListView listView);

    boolean isHeaderPos(int pos);

    boolean isHeaderTouchable(int pos);

    void updateHeaderView(View headerView, int groupPos, int childPos,
            int nextPagePos);

    int getGroupHeightAt(int groupPos, int pos);
}
