/*
 * Click handler that clears the selection in its DownloadFolderActivity through
 * setSelection(false); SelectAllClickListener passes true instead.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DeselectAllClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    DeselectAllClickListener(DownloadFolderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.setSelection(false);
    }
}
