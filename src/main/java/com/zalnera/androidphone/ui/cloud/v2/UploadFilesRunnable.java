/*
 * Carries the upload arguments onto the thread started by CloudUploadUtil.startUploadInBackground
 * and calls uploadFiles there. The lists are held by reference, not copied.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;

import java.util.List;

final class UploadFilesRunnable implements Runnable {
    final Context context;
    final List paths;
    final List names;
    final String folder;

    UploadFilesRunnable(Context context, List paths, List names, String folder) {
        this.context = context;
        this.paths = paths;
        this.names = names;
        this.folder = folder;
    }

    @Override
    public void run() {
        CloudUploadUtil.uploadFiles(context, paths, names, folder);
    }
}
