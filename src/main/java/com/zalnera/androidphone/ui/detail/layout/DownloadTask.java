/*
 * Background job that downloads the plugin into fragment.cacheFile. It posts 629145 when the file
 * exists and 629144 when it is null or missing, so SearchFragmentHandler either installs the
 * plugin or shows a failure toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

class DownloadTask implements Runnable {
    final DownloadConfirmListener owner;

    DownloadTask(DownloadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.cacheFile = com.jalvatia.v4.play.QvodPlugin.downloadPlugin(this.owner.fragment.context, new DownloadProgressListener(this));
        if (this.owner.fragment.cacheFile == null || !this.owner.fragment.cacheFile.exists()) {
            this.owner.fragment.handler.sendEmptyMessage(629144);
        } else {
            this.owner.fragment.handler.sendEmptyMessage(629145);
        }
    }
}
