/*
 * Hashes the local file in the background and passes the resulting cid and gcid pair to the
 * controller's feature upload. The loader calls load and then onSuccess or onFailure. onSuccess
 * forwards the pair to uploadFeatures along with the feature key and value captured at
 * construction. Both hashes are saved under the controller's fileKey, so a later run reuses them
 * instead of hashing again.
 */
package com.jalvatia.v4.cloudupload;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Loader;
import com.zalnera.androidphone.ui.cloud.pubcloud.HashPair;
import com.jalvatia.v4.filehash.FileHasher;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.upload.UploadEvent;

class FeatureCalcCallback implements Loader {

    final UploadFilesController controller;
    final StringPair feature;

    FeatureCalcCallback(UploadFilesController controller, StringPair featureInfo) {
        this.controller = controller;
        feature = featureInfo;
    }

    @Override
    public Object load(Context context) {
        return calculateFeatures(context);
    }

    public void onFeaturesReady(HashPair featureResponse) {
        controller.uploadFeatures(feature, featureResponse);
    }

    @Override
    public void onSuccess(Object result) {
        onFeaturesReady((HashPair) result);
    }

    @Override
    public void onFailure(Throwable throwable) {
        AppLog.error("UploadFilesController" + controller.localFilePath + "上传Features失败... " + throwable.toString());
        controller.onUploadError(UploadEvent.ECALCFEATURES);
    }

    /**
     * Exceptions from hashing or saving are caught and become a null return, not a call to
     * onFailure.
     */
    public HashPair calculateFeatures(Context context) {
        try {
            String cid = FileHasher.sampledSha1OfPath(controller.localFilePath);
            String gcid = FileHasher.blockSha1(controller.localFilePath);
            // cid goes to the CidState setter and gcid to the Cid setter; the controller's
            // calculateFeatures reads them back through the matching getters.
            UserPrefs.setCalcFileCidState(controller.context, controller.fileKey, cid);
            UserPrefs.setCalcFileCid(controller.context, controller.fileKey, gcid);
            return new HashPair(cid, gcid);
        } catch (Exception e) {
            DeviceReporter.logDebug("UploadFilesController" + controller.localFilePath + "计算cid和gcid时出错");
            return null;
        }
    }
}
