/*
 * Builds BindAccountParams from the form and saved user data on a background thread, sends them
 * through BindAccountRequest and posts the result to the activity's handler. Error code "0" leads
 * to AccountApi.bindPhoneRemote and a what 2 message with the decoded server text. Every other
 * outcome, an exception included, falls through to a single what 1 message.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.account.BindAccountParams;
import com.jalvatia.v4.account.BindAccountRequest;
import com.jalvatia.v4.login2.UserPrefs;

import java.net.URLDecoder;

class BoundPhoneSubmitThread extends Thread {
    final BoundPhoneSubmitListener owner;

    BoundPhoneSubmitThread(BoundPhoneSubmitListener ownerListener) {
        owner = ownerListener;
    }

    @Override
    public void run() {
        BindAccountParams params = new BindAccountParams(owner.activity.getApplicationContext());
        // Phone and code are trimmed; name is sent as typed.
        params.phone = owner.activity.phoneInput.getText().toString().trim();
        params.name = owner.activity.nameInput.getText().toString();
        params.token = UserPrefs.getToken(owner.activity.getApplicationContext());
        params.code = owner.activity.verifyInput.getText().toString().trim();
        params.username = UserPrefs.getUsername(owner.activity.getApplicationContext());
        // The trimmed phone goes onto the activity before the request, so BoundPhoneHandler can
        // save it to UserPrefs on success.
        owner.activity.phoneNumber = params.phone;
        BaseResult baseResult = null;
        try {
            BindAccountRequest task = new BindAccountRequest(params);
            baseResult = task.execute();
            baseResult.message = URLDecoder.decode(baseResult.message, "UTF-8");
            if ("0".equals(baseResult.errorCode)) {
                AccountApi.bindPhoneRemote(params.username, owner.activity.getApplicationContext());
                owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(
                        2, baseResult.message));
                // Returning here keeps the failure message below from also being sent.
                return;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(
                1, (baseResult == null || TextUtils.isEmpty(baseResult.message)) ? owner.activity.getString(R.string.bound_phone_error_code) : baseResult.message));
    }
}
