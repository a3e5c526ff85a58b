/*
 * When a dialog button is pressed, asks DownloadDbUtil whether a download may start, passing
 * whether the video info has items. Only if it may does it hand the item, with the outer
 * listener's view and adapter, to BasePlaySelectView.onDownloadItemClick.
 */
package com.zalnera.androidphone.ui.download.series;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;
import com.jalvatia.v4.stream.AdItem;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final BasePlaySelectView$DownLoadClickListener listener;
    final AdItem item;

    DownloadConfirmListener(BasePlaySelectView$DownLoadClickListener downLoadClickListener, AdItem item) {
        this.listener = downLoadClickListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DownloadDbUtil.checkCanDownload(this.listener.view.getContext(), true, false, null, null, this.listener.view.videoInfo.hasItems())) {
            BasePlaySelectView.onDownloadItemClick(this.listener.view, this.item, this.listener.adapter);
        }
    }
}
