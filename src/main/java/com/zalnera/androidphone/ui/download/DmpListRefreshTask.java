/*
 * Runnable that calls notifyDataSetChanged on the activity's adapter and skips the call while the
 * adapter is still null.
 */
package com.zalnera.androidphone.ui.download;

class DmpListRefreshTask implements Runnable {
    final DownloadDMPListActivity activity;

    DmpListRefreshTask(DownloadDMPListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

}
