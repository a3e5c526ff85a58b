package com.zalnera.androidphone.ui.category;

import java.util.ArrayList;

import com.jalvatia.v4.video.CatalogRequest;
import com.jalvatia.v4.video.VideoCatalogClient;
import com.jalvatia.v4.video.VideoItem;

/**
 * loads catalog data and posts the result to the activity's handler.
 */
class QudianLoadRunnable implements Runnable {

    final QudianVideoListActivity activity;
    final CatalogRequest request;

    QudianLoadRunnable(QudianVideoListActivity activity, CatalogRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Posts 1 with the videos fetched, or 2 when the fetch returns null or empty, in which case
     * items are left as they were.
     */
    @Override
    public void run() {
        ArrayList<VideoItem> videos = new VideoCatalogClient().fetchVideos(request);
        if (videos != null && videos.size() > 0) {
            // The handler adds them to the items on the UI thread, where the list is told.
            activity.handler.obtainMessage(1, videos).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
