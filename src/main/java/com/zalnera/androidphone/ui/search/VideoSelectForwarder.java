/*
 * Records each video click through the activity's dataLoader with the current keyword, source and
 * page.
 */
package com.zalnera.androidphone.ui.search;

class VideoSelectForwarder implements OnVideoSelectedListener {

    final SearchResultActivity activity;

    VideoSelectForwarder(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onVideoSelected(int clickType, long vid, String title, int type, int pos, boolean sub) {
        // page is read at click time, so it reflects the tab selected at that moment.
        activity.dataLoader.recordVideoClick(activity.keyword, activity.source, clickType, title, vid, type, pos,
                activity.page, sub);
    }

}
