/*
 * Click handler that starts a background upload into the current folder, opens the upload queue
 * screen and closes the activity. It acts only when NetworkGuard.checkUpload passes and upload
 * parameters are set; otherwise the click does nothing.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.ui.cloud.NetworkGuard;
import com.zalnera.androidphone.ui.cloud.upload.CloudUploadQueueActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;

class UploadClickListener implements View.OnClickListener {
    final CloudBaseActivity activity;

    UploadClickListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkGuard.checkUpload(activity.hostActivity)) {
            if (activity.uploadParams != null) {
                CloudUploadUtil.startUploadInBackground(activity.hostActivity,
                        activity.uploadParams.first,
                        activity.uploadParams.second, activity.currentFolder.getPath());
                Bundle bundle = new Bundle();
                // The same parameter pair goes to the queue screen under cloud_upload_params_key,
                // so it must be Serializable.
                bundle.putSerializable("cloud_upload_params_key", activity.uploadParams);
                ActivityNavigator.launch(activity.hostActivity, CloudUploadQueueActivity.class, bundle);
                // Finishing after the launch removes this screen from the back stack, so going
                // back from the queue does not return here.
                activity.finish();
            }
        }
    }
}
