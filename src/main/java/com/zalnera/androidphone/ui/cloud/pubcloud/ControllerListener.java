package com.zalnera.androidphone.ui.cloud.pubcloud;

class ControllerListener implements UploadListener {
    final UploadController controller;

    ControllerListener(UploadController controller2) {
        controller = controller2;
    }

    @Override
    public void onComplete() {
        controller.onComplete();
    }
}
