/*
 * Item click listener for the video list. With a network available, it asks the activity to check
 * the connection and play through a dialog listener; without one, it plays directly.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.video.VideoItem;

/**
 * item click listener of QudianVideoListActivity's list.
 */
class QudianItemClickListener implements AdapterView.OnItemClickListener {

    final QudianVideoListActivity activity;

    QudianItemClickListener(QudianVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is taken by a row that comes before the items, so position 1 maps to
        // items.get(0).
        final VideoItem video = activity.items.get(position -1);
        if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            activity.checkNetworkAndPlay(new QudianItemDialogListener(this, video), video);
        } else {
            activity.playVideo(video);
        }
    }
}
