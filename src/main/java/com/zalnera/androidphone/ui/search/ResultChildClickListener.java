/*
 * Opens the detail page for a tapped child of the result list when it is a VideoInfo, and reports
 * the click as handled.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalvatia.v4.stream.VideoInfo;

/**
 * A tapped result video opens its detail page.
 */
class ResultChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchResultActivity activity;

    ResultChildClickListener(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object child = activity.adapter.getChild(groupPosition, childPosition);
        if (child instanceof VideoInfo) {
            activity.openDetail((VideoInfo) child);
            return true;
        }
        // Any other child is left unhandled, so the list's default child handling applies.
        return false;
    }
}
