/*
 * Background job submitted by checkLogin. It decodes the stored token, asks CloudAccountHelper for
 * the account status and posts a matching code to the activity's handler.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import java.net.URLDecoder;

import com.zalnera.androidphone.ui.cloud.CloudAccountHelper;

class LoadTask implements Runnable {
    final CloudLoadActivity activity;
    final CloudAccountHelper cloudAccountHelper;
    LoadTask(CloudLoadActivity activity, CloudAccountHelper cloudAccountHelper) {
        this.activity = activity;
        this.cloudAccountHelper = cloudAccountHelper;
    }
        @Override
        public void run() {
            // If decoding throws, the empty string is passed instead.
            String tmp = "";
            try {
                tmp = URLDecoder.decode(activity.token);
            } catch (Exception e) {
            }
            int status = cloudAccountHelper.queryAccountStatus(activity.verifyCode, tmp);
            // Status 0, 1 and 2 map to 1000, 1001 and 1009; any other status posts nothing.
            if (status == 0) {
                activity.handler.sendEmptyMessage(1000);
            } else if (status == 1) {
                activity.handler.sendEmptyMessage(1001);
            } else if (status == 2) {
                activity.handler.sendEmptyMessage(1009);
            }
        }
}
