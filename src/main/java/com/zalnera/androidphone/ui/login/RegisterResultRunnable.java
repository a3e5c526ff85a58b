/*
 * Logs in with the given account and password through LoginManager.loginLocal and reports the
 * outcome to the activity's handler. Result 0 stores the credentials on the activity, sets
 * fastPref and sends what 4 with the registration-success text. Code 4 is the one RegisterHandler
 * treats as success. Results 2, 3, 4 and 6 each map to their own error string, and every other
 * result maps to the unknown-error string, all sent as what 5.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginManager;

class RegisterResultRunnable implements Runnable {
    final RegisterActivity activity;
    final String account;
    final String password;

    RegisterResultRunnable(RegisterActivity act, String mailAccount, String mailPassword) {
        activity = act;
        account = mailAccount;
        password = mailPassword;
    }

    @Override
    public void run() {
        final LoginManager loginManager = new LoginManager(activity);
        int resultCode = loginManager.loginLocal(account, password, "");
        switch (resultCode) {
            case 0:
                // The credentials are copied only on success, so a failed login leaves the
                // activity's username and password as they were.
                activity.username = account;
                activity.password = password;
                activity.fastPref = true;
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        4, activity.getString(R.string.reg_success_msg)));
                break;
            case 2:
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, activity.getString(R.string.error_invalid_password)));
                break;
            case 3:
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, activity.getString(R.string.error_out_of_service)));
                break;
            case 4:
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, activity.getString(R.string.error_network_not_connect)));
                break;
            case 6:
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, activity.getString(R.string.error_unauthorized_app)));
                break;
            default:
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        5, activity.getString(R.string.error_unknown_msg)));
                break;
        }
    }
}
