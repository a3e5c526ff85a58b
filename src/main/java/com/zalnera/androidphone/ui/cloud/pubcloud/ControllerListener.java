/*
 * Adapts UploadListener to UploadController by forwarding the range task's completion callback to
 * the controller's onComplete hook.
 */
package com.zalnera.androidphone.ui.cloud.pubcloud;

class ControllerListener implements UploadListener {
    final UploadController controller;

    ControllerListener(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        controller.onComplete();
    }
}
