/*
 * Master checkbox listener that forwards each check-state change, unchanged, to
 * DownloadDMPListActivity.checkAll.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

class DmpListCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadDMPListActivity activity;

    DmpListCheckListener(DownloadDMPListActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.checkAll(isChecked);
    }
}
