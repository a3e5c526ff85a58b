/*
 * Sends activity.request through BoundMailSender on a background thread and reports the outcome to
 * the activity's handler. On success, message what 2 carries the server text; otherwise what 1
 * carries an error text. A non-empty server message is URL-decoded as UTF-8 first. Any exception
 * is logged and also reported as what 1.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.account.BoundMailSender;

import java.net.URLDecoder;

class BoundMailThread extends Thread {
    final BoundMailActivity activity;

    BoundMailThread(BoundMailActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        super.run();
        BoundMailSender request = new BoundMailSender(activity.request);
        BaseResult baseResult = null;
        try {
            baseResult = request.execute();
            if (!TextUtils.isEmpty(baseResult.message)) {
                baseResult.message = URLDecoder.decode(baseResult.message, "UTF-8");
            }
            // Only the exact string "0" counts as success; any other code, null included, takes
            // the failure branch.
            if ("0".equals(baseResult.errorCode)) {
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        2, baseResult.message));
            } else {
                // An empty server message is replaced by the bound_email_error_code string, so the
                // failure text is never empty.
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        1, (baseResult == null || TextUtils.isEmpty(baseResult.message)) ? activity.getString(R.string.bound_email_error_code) : baseResult.message));
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    1, (baseResult == null || TextUtils.isEmpty(baseResult.message)) ? activity.getString(R.string.bound_email_error_code) : baseResult.message));
        }
    }
}
