/*
 * Submits PhoneCodeParams through PhoneBindRequest on a background thread and posts exactly one
 * what 3 message to the activity's handler. BoundPhoneHandler handles that message by re-enabling
 * submit, hiding progress and showing the text. The text starts as the server-busy string.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.account.PhoneBindRequest;
import com.jalvatia.v4.account.PhoneCodeParams;
import com.jalvatia.v4.videolist.SmsShare;

import java.net.URLDecoder;

class BoundPhoneBindThread extends Thread {
    final BoundPhoneCheckCallback parent;
    final PhoneCodeParams bindTask;

    BoundPhoneBindThread(BoundPhoneCheckCallback callback, PhoneCodeParams phoneCodeParams) {
        parent = callback;
        bindTask = phoneCodeParams;
    }

    @Override
    public void run() {
        String string = parent.owner.activity.getString(R.string.error_server_busy);
        try {
            PhoneBindRequest request = new PhoneBindRequest(bindTask);
            BaseResult baseResult = request.execute();
            if (baseResult != null) {
                if ("0".equals(baseResult.errorCode)) {
                    string = parent.owner.activity.getString(R.string.sms_code_sent);
                    // On error code "0" the text becomes sms_code_sent and SmsShare.sendSms is
                    // called with the "bound" tag; a non-empty failure message replaces the text
                    // after decoding.
                    SmsShare.sendSms(parent.owner.activity, "bound");
                } else if (!TextUtils.isEmpty(baseResult.message)) {
                    string = URLDecoder.decode(baseResult.message, "UTF-8");
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the message below still goes out with whatever text was
            // set before the failure.
            AppLog.errorWithThrowable(e.toString(), e);
        }
        parent.owner.activity.handler.sendMessage(parent.owner.activity.handler.obtainMessage(3, string));
    }
}
