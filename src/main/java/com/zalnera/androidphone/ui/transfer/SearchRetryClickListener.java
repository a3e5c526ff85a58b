/*
 * Retry button listener that sets the scanning flag before starting a scan, so SearchHandler may
 * rescan once if the result comes back empty.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {

    final APSearchActivity activity;

    SearchRetryClickListener(APSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scanning = true;
        activity.startScan();
    }

}
