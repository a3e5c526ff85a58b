/*
 * Sets the progress dialog to the downloaded share as a whole percent, on the UI thread, once both
 * byte counts are positive.
 */
package com.zalnera.androidphone.update;

class ProgressUpdateRunnable implements Runnable {
    final ProgressThread thread;

    ProgressUpdateRunnable(ProgressThread progressThread) {
        this.thread = progressThread;
    }

    public void run() {
        if ((UpdateDownloader.totalBytes > 0) && (UpdateDownloader.downloadedBytes > 0)) {
            float fraction = 1.0F * UpdateDownloader.downloadedBytes / UpdateDownloader.totalBytes;
            // A fraction of 0.3 becomes 3000, then 30 by integer division, so fractions of a
            // percent are dropped.
            this.thread.progressDialog.setProgress((int) (fraction * 10000.0F) / 100);
        }
    }

}
