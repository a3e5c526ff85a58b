/*
 * Binds one DownloadInfo to its click listener, so TransferHistoryItemClickListener.handleItem
 * deals with the item later, when the ActionCallback is run.
 */
package com.zalnera.androidphone.ui.transfer;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.ActionCallback;

class HistoryItemCallback implements ActionCallback {
    final TransferHistoryItemClickListener listener;
    final DownloadInfo item;

    HistoryItemCallback(TransferHistoryItemClickListener listener, DownloadInfo item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        listener.handleItem(item);
    }
}
