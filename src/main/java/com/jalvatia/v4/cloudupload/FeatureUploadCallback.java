/*
 * Handles the reply to sending the cid and gcid features. Success moves the controller on to
 * polling the upload and records that the features were sent; failure logs and reports
 * EUPLOADFEATURES.
 */
package com.jalvatia.v4.cloudupload;

import com.zalnera.android.util.Callback;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

class FeatureUploadCallback implements Callback<String> {
    final UploadFilesController controller;
    final StringPair feature;

    FeatureUploadCallback(UploadFilesController controller, StringPair featureInfo) {
        this.controller = controller;
        feature = featureInfo;
    }

    @Override
    public void onSuccess(String result) {
        controller.pollUpload(feature);
        // With this flag set, uploadFeatures goes straight to pollUpload on a later run for the
        // same fileKey.
        UserPrefs.setUploadFeatures(controller.context, controller.fileKey, true);
    }

    @Override
    public void onFailure(Throwable throwable) {
        DeviceReporter.logException(new RuntimeException(controller.context.getString(R.string.upload_feature_fail)));
        controller.onUploadError(UploadEvent.EUPLOADFEATURES);
    }
}
