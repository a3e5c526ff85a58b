/*
 * Receives the play-resolution result. On success it closes the progress dialog, stamps
 * lastResumeTime and starts the play record. On failure it closes the dialog and shows a long
 * toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.Toast;
import com.zalnera.androidphone.R;

class DownloadCallback implements com.jalvatia.v4.play.PlayListener {
    final QSPSearchFragment fragment;

    DownloadCallback(QSPSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResolved() {
        this.fragment.playProgress.dismiss();
        this.fragment.lastResumeTime = System.currentTimeMillis();
        this.fragment.startPlayRecord();
        // The source is "4" when the plugin player is installed and "5" otherwise; it is set after
        // startPlayRecord, which must have created playRecord.
        this.fragment.playRecord.source = com.jalvatia.v4.play.QvodPlugin.isQvodPlayerInstalled(this.fragment.context) ? "4" : "5";
    }

    @Override
    public void onUnresolved() {
        this.fragment.playProgress.dismiss();
        Toast.makeText(this.fragment.context, R.string.qsp_play_unresolved, Toast.LENGTH_LONG).show();
    }
}
