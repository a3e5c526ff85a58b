/*
 * Adapts a download item click listener to ActionCallback. When run, it hands the DownloadInfo
 * fixed at construction to the listener's performItemAction.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.ActionCallback;

class DownloadTaskCallback implements ActionCallback
{
    final DownloadItemClickListener listener;
    final DownloadInfo item;

    DownloadTaskCallback(DownloadItemClickListener listener, DownloadInfo item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run()
    {
        // The listener and item stay the same for the life of this callback.
        this.listener.performItemAction(this.item);
    }
}
