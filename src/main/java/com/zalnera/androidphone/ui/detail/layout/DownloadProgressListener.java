/*
 * Relays plugin download progress by storing both counts on the fragment and posting message
 * 629143. The handler for that message turns the counts into a percentage.
 */
package com.zalnera.androidphone.ui.detail.layout;

class DownloadProgressListener implements com.jalvatia.v4.play.ProgressListener {
    final DownloadTask owner;

    DownloadProgressListener(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int retry, int total) {
        // retry becomes the numerator and total the denominator of that percentage; for example,
        // 30 and 120 show 25.
        this.owner.owner.fragment.retryCount = retry;
        this.owner.owner.fragment.loadedCount = total;
        this.owner.owner.fragment.handler.sendEmptyMessage(629143);
    }
}
