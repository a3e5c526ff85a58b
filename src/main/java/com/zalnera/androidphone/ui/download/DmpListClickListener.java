/*
 * Click listener that holds a DownloadDMPListActivity; its onClick does nothing with the click or
 * the activity.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DmpListClickListener implements View.OnClickListener {
    final DownloadDMPListActivity activity;

    DmpListClickListener(DownloadDMPListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
    }
}
