/*
 * ProgressListener that ignores onStart and passes each progress value to the owning BaseRequest's
 * onProgress hook.
 */
package com.zalnera.android.util;

class ProgressForwarder implements ProgressListener {
    final BaseRequest request;

    ProgressForwarder(BaseRequest httpRequest) {
        request = httpRequest;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long progress) {
        request.onProgress(progress);
    }
}
