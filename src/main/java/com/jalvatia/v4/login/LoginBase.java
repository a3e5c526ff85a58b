/*
 * Base for sign-in flows. For a third-party user, runLogin shows a cancelable progress dialog and
 * starts SimpleLoginRunnable. The login method instead fills the username field and a placeholder
 * password, then starts a passport login thread whose result comes back through
 * LoginResultListener. The progressDialog field is set by createDialog and read by
 * SimpleLoginRunnable, which hands it to the registration so it can be dismissed.
 */
package com.jalvatia.v4.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.net.PassportUtils;
import com.jalvatia.v4.net.ResultCallback;
import com.jalvatia.v4.stream.LoginResult;
import com.zalnera.androidphone.R;


public abstract class LoginBase {

    protected ProgressDialog progressDialog;
    
    /**
     * Copies the token and user name from the stream-side result into a net-side request, with
     * error code "0".
     */
    private com.jalvatia.v4.net.LoginResult buildRequest(LoginResult loginResult) {
        com.jalvatia.v4.net.LoginResult request = new com.jalvatia.v4.net.LoginResult();
        request.errorCode = "0";
        request.token = loginResult.getToken();
        request.userName = loginResult.getUserName();
        return request;
    }
    
    /**
     * Posts a DismissDialogRunnable to the UI thread, which dismisses the given dialog there; a
     * null argument makes it a no-op.
     */
    final void showProgress(final Activity activity, final ProgressDialog progressDialog) {
        if (null == activity || null == progressDialog) {
            return;
        }
        activity.runOnUiThread(new DismissDialogRunnable(this, progressDialog, activity));
    }
    
    private void requestLogin(Activity context, com.jalvatia.v4.net.LoginResult loginRequest, ProgressDialog progressDialog) {
        ResultCallback callback = new LoginResultListener(this, context, progressDialog);
        PassportUtils.startLoginThread(loginRequest, callback, context);
    } 

    private void fillFields(LoginResult loginResult, EditText usernameField, EditText passwordField) {
        if (null != usernameField) {
            usernameField.setText(loginResult.getUserName());
        }
        
        if (null != passwordField) {
            passwordField.setText("xxxxxxxx");
        }
    }
    
    /**
     * Replaces progressDialog with a new dialog and shows it unless the activity is finishing; any
     * exception thrown by show is swallowed.
     */
    void showDialog(Activity activity) {
        createDialog(activity);
        
        if (null != progressDialog) {
            try {
                if (!activity.isFinishing() && null != progressDialog) {
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    protected void createDialog(Activity activity) {
        if (null != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.logining));
            progressDialog.setCancelable(true);
        }
    }
    
    /**
     * Posts SimpleLoginRunnable to the UI thread, because it shows the dialog before starting its
     * network thread.
     */
    protected void runLogin(Activity activity, ThirdPartyUser request, LoginCallback loginCallback) {
        if (null == activity) {
            AppLog.error("Alex : activity null!");
            return;
        }
        activity.runOnUiThread(new SimpleLoginRunnable(this, activity, request, loginCallback));
    }

    public void login(LoginResult loginResult, Activity activity, ProgressDialog progressDialog, EditText usernameField, EditText passwordField) {
        com.jalvatia.v4.net.LoginResult request = buildRequest(loginResult);
        fillFields(loginResult, usernameField, passwordField);
        requestLogin(activity, request, progressDialog);
    }

}
