/*
 * Dialog button handler that starts the ad web view's download of the stored URL, file name and
 * MIME type. The download starts only if DownloadDbUtil.checkCanDownload allows it; which button
 * was pressed is not checked.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.download.provider.DownloadDbUtil;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final AdWebView adWebView;
    final String fileName;
    final String mimeType;
    final String url;

    DownloadConfirmListener(AdWebView adWebView, String url, String fileName, String mimeType) {
        this.adWebView = adWebView;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (DownloadDbUtil.checkCanDownload(this.adWebView.context, true, false, null, null, false)) {
            this.adWebView.startDownload(this.url, this.fileName, this.mimeType);
        }
    }
}
