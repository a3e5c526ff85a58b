/*
 * Confirm-button handler for a single-download delete dialog. It keeps the download id, MIME type
 * and path given at construction and, on click, passes them unchanged to
 * DownloadDialogs.deleteDownload, whatever dialog or button fired.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final long downloadId;
    final String mimeType;
    final String path;

    DeleteClickListener(Context context, long downloadId, String mimeType, String path) {
        this.context = context;
        this.downloadId = downloadId;
        this.mimeType = mimeType;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadDialogs.deleteDownload(context, downloadId, mimeType, path);
    }
}
