/*
 * Dialog button listener that plays the video captured at click time through the activity of its
 * parent item listener, whichever button was pressed.
 */
package com.zalnera.androidphone.ui.category;

import android.content.DialogInterface;

import com.jalvatia.v4.video.VideoItem;

/**
 * item click dialog confirm listener, plays the video.
 */
class QudianItemDialogListener implements DialogInterface.OnClickListener {
    final QudianItemClickListener parent;
    final VideoItem video;

    QudianItemDialogListener(QudianItemClickListener parent, VideoItem video) {
        this.parent = parent;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.playVideo(video);
    }
}
