/*
 * Opens SettingsVideoDownloadQualityActivity for a result; request code 100 is what comes back
 * with the result to SettingsActivity's onActivityResult.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class QualityScreenClickListener implements android.view.View.OnClickListener {

    final SettingsActivity activity;

    QualityScreenClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsVideoDownloadQualityActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
