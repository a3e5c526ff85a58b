package com.zalnera.androidphone.ui.download.series;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

/**
 * The variety panel's "more" button: opens DownloadListActivity, as the serials panel's does.
 */
class VarietyExpandClickListener implements View.OnClickListener {
    final VarietyPlayView owner;

    VarietyExpandClickListener(VarietyPlayView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.context8.startActivity(new Intent(owner.context8, DownloadListActivity.class));
    }
}
