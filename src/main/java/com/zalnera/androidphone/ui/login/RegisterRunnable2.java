/*
 * Registers an email account through EmailRegisterHandler, using the password argument as the
 * request code. When the error code is "0" it sends what 4 with the success text; otherwise it
 * sends what 5. Exceptions are caught and also reported as what 5.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.net.EmailRegisterHandler;
import com.jalvatia.v4.net.RegisterParams;

class RegisterRunnable2 implements Runnable {
    final RegisterActivity activity;
    final String account;
    final String password;

    RegisterRunnable2(RegisterActivity act, String acc, String pwd) {
        activity = act;
        account = acc;
        password = pwd;
    }

    @Override
    public void run() {
        RegisterParams params = new RegisterParams(activity.getApplicationContext());
        params.email = account;
        params.code = password;
        // Unlike RegisterResultRunnable, this copies the credentials to the activity before the
        // request, so they are set even when registration fails.
        activity.username = account;
        activity.password = password;
        EmailRegisterHandler request = new EmailRegisterHandler(params);
        try {
            BaseResult result = request.execute();
            if (result != null && "0".equals(result.errorCode)) {
                activity.fastPref = true;
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        4, activity.getString(R.string.reg_success_msg)));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, result.message));
            }
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    5, ""));
        }
    }
}
