/*
 * Opens DownloadListActivity from the serials play view's context when its view is tapped; the
 * tapped view is not read.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

class SerialsDownloadListListener implements View.OnClickListener {
    final SerialsPlayView owner;

    SerialsDownloadListListener(SerialsPlayView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.context.startActivity(new Intent(owner.context, DownloadListActivity.class));
    }
}
