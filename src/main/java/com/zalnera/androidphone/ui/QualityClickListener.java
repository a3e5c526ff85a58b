/*
 * On click, unchecks the internal toggle, checks the external one, and passes the string given at
 * construction to DownloadConfig's setStorageDirectory.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadConfig;

class QualityClickListener implements android.view.View.OnClickListener {

    final SettingsActivity activity;
    final String quality;

    QualityClickListener(SettingsActivity activity, String quality) {
        this.activity = activity;
        this.quality = quality;
    }

    public void onClick(View v) {
        activity.internalToggle.setChecked(false);
        activity.externalToggle.setChecked(true);
        DownloadConfig.getInstance(activity).setStorageDirectory(quality);
    }
}
