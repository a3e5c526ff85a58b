/*
 * Click handler that marks everything selected in its DownloadFolderActivity through
 * setSelection(true); DeselectAllClickListener passes false.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final DownloadFolderActivity activity;

    SelectAllClickListener(DownloadFolderActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.setSelection(true);
    }
}
