/*
 * Posts an existing file as the attachment of a feedback entry on a background thread and hands
 * the raw response body to the callback.
 */
package com.zalnera.androidphone.ui.check;

import java.io.File;

class FeedbackUploadTask implements Runnable {
    final String filePath;
    final int feedbackId;
    final LogCallback callback;
    final CheckManager owner;

    FeedbackUploadTask(CheckManager manager, String path, int id, LogCallback cb) {
        this.owner = manager;
        this.filePath = path;
        this.feedbackId = id;
        this.callback = cb;
    }

    @Override
    public void run() {
        File f = new File(filePath);
        // Nothing is reported to the callback when the file is absent.
        if (f.exists()) {
            LogUploader uploader = new LogUploader(owner);
            String result = uploader.uploadFeedback(feedbackId, filePath);
            if (callback != null) {
                callback.onUploaded(result);
            }
        }
    }
}
