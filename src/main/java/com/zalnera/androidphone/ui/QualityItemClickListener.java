/*
 * Handles a tap on one quality row. The quality is stored only when it differs from the current
 * selection. It is then returned as the activity's result code with no data, and the screen
 * closes.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.jalvatia.v4.prefs.PrefsHelper;

class QualityItemClickListener implements View.OnClickListener {
    final QualityAdapter adapter;
    final int quality;

    QualityItemClickListener(QualityAdapter adapter, int quality) {
        this.adapter = adapter;
        this.quality = quality;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.selectedQuality != quality) {
            PrefsHelper.setVideoDownloadQuality(adapter.activity, quality);
        }
        adapter.activity.setResult(quality, null);
        adapter.activity.finish();
    }
}
