/*
 * On dialog confirmation, shows the preparing message in the play progress dialog and submits a
 * DownloadTask to the background executor, so the plugin download runs off the dialog's click
 * thread.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.DialogInterface;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;

class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final QSPSearchFragment fragment;

    DownloadConfirmListener(QSPSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.playProgress.setMessage(this.fragment.getString(R.string.qsp_preparing_play));
        this.fragment.playProgress.show();
        // The task reaches the fragment through this listener's field.
        BackgroundExecutor.submit(new DownloadTask(this));
    }
}
