/*
 * Login screen: it fills saved credentials, validates typed ones and hands them to
 * PostLoginHelper, and routes activity results back into thirdPartyLogin or that helper. Both
 * third-party buttons share one listener, and an already obtained LoginResult can be pushed
 * through PassportUtils.startLoginThread via loginWithAccount. The static backPressed flag,
 * cleared in onResume and set on back, lets other code ask through isExiting whether the user is
 * leaving. Username and password survive recreation through the saved instance state bundle.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.InputUtils;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.PassportUtils;
import com.jalvatia.v4.login.QqLogin;
import com.jalvatia.v4.stream.LoginResult;
import com.jalvatia.v4.weibo.WeiboLogin;

public class LoginActivity extends BaseActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * 用户名
     */
    EditText usernameInput;

    /**
     * 密码
     */
    EditText passwordInput;

    /**
     * 第三方登录
     */
    WeiboLogin thirdPartyLogin;

    /**
     * 第三方登录
     */
    QqLogin socialLogin;

    /**
     * 登录按钮
     */
    private Button loginButton;

    /**
     * 注册链接
     */
    private TextView registerView;

    /**
     * 忘记密码
     */
    private TextView forgotView;

    /**
     * 等待框
     */
    private volatile ProgressDialog progressDialog;

    /**
     * 同步退出标志
     */
    private static boolean backPressed;

    long startTime = System.currentTimeMillis();

    /**
     * Shared by the qq and sina views in initViews.
     */
    private final View.OnClickListener clickListener = new ThirdPartyLoginClickListener(this);


    /**
     * Called from onCreate when fast and auto login are both on; the result is set first, so it
     * stands even if login returns early on empty fields.
     */
    private void autoLogin() {
        setResult(RESULT_OK);
        login();
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK, so callers cannot use the result code to tell whether
        // login happened.
        setResult(RESULT_OK);
        super.finish();
    }

    final void loginWithAccount(LoginResult account, final Activity activity,
                                final ProgressDialog dialog) {
        // Fully qualified because the parameter type has the same simple name from the stream
        // package; errorCode "0" is the value that ThirdLoginWebAct also treats as success.
        com.jalvatia.v4.net.LoginResult loginResult = new com.jalvatia.v4.net.LoginResult();

        loginResult.errorCode = "0";
        loginResult.token = account.getToken();
        loginResult.userName = account.getUserName();

        usernameInput.setText(account.getUserName());
        // The field gets a fixed eight-character mask rather than a stored password; the login
        // itself uses the token copied above.
        passwordInput.setText("xxxxxxxx");

        PassportUtils.startLoginThread(loginResult, new LoginSuccessCallback(this, activity,
                dialog), activity);
    }

    private void fillSavedCredentials() {

        usernameInput.setText(UserPrefs.getUsername(this));

        // Third-party passport accounts with a saved username get the same mask; otherwise the
        // saved password is filled only when auto-save is on, and the field is left as laid out
        // when neither holds.
        if (UserPrefs.isPassportThirdpart(this)
                && !TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            passwordInput.setText("xxxxxxxx");
        } else if (UserPrefs.isAutoSave(this)) {
            passwordInput.setText(UserPrefs.getPassword(this));
        }
    }

    final void login() {

        String username = InputUtils.getText(usernameInput);
        String password = InputUtils.getText(passwordInput);

        // validateInputs marks the first empty field and stops here, so nothing is sent.
        if (!validateInputs(username, password)) {
            return;
        }

        new PostLoginHelper(this).execute(new String[] {username, password});
    }

    /**
     * 忘记密码，打开找回密码网页
     */
    final void openForgotPassword() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://account.example/fetchpassword.aspx"));
        startActivity(intent);
    }

    /**
     * 显示弹出框
     *
     * @param progressDialog
     */
    void showProgress(ProgressDialog progressDialog) {

        // Kept in the field so onPause can dismiss it; the dialog work itself is posted to the UI
        // thread through DismissDialogTask.
        this.progressDialog = progressDialog;
        this.runOnUiThread(new DismissDialogTask(this, progressDialog));
    }

    private void initViews() {

        usernameInput = (EditText)findViewById(R.id.jz_username_input);

        passwordInput = (EditText)findViewById(R.id.jz_password_input);

        loginButton = (Button)findViewById(R.id.jz_login_on);
        loginButton.setOnClickListener(new LoginClickListener(this));

        registerView = (TextView)findViewById(R.id.submit);
        registerView.setOnClickListener(new OpenPhoneRegisterListener(this));

        forgotView = (TextView)findViewById(R.id.jz_forgot_pw);
        forgotView.setOnClickListener(new ShowPasswordListener(this));

        findViewById(R.id.qq).setOnClickListener(clickListener);
        findViewById(R.id.sina).setOnClickListener(clickListener);

    }

    /**
     * Static, so it reflects every instance: true after back was pressed, false again as soon as
     * any LoginActivity resumes.
     */
    public static boolean isExiting() {

        return backPressed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks must pass before the result reaches thirdPartyLogin; other results for this
        // request code match none of the later branches and are ignored.
        if (requestCode == 32973 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // FAST_PREF true makes this read username and password from UserPrefs, show them
                // and log in at once; RegisterActivity.saveAndFinish writes both before returning
                // that extra.
                boolean fastFlag = data.getBooleanExtra("FAST_PREF", false);

                if (fastFlag) {
                    String username = UserPrefs.getUsername(this);
                    String password = UserPrefs.getPassword(this);

                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        usernameInput.setText(username);
                        passwordInput.setText(password);

                        new PostLoginHelper(this).execute(new String[] {username, password});
                    }
                }

                // Launched with barcode_from true, the screen closes after any OK result for
                // request 0, whether or not a login was started.
                if (getIntent().getBooleanExtra("barcode_from", false)) {
                    finish();
                }
            }
        } else if (requestCode == 911 && resultCode == RESULT_OK) {
            // An OK result for request 911 runs the after-login work through onSuccess.
            new PostLoginHelper(this).onSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set after super, so it is already true while the activity is finishing.
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        thirdPartyLogin = new WeiboLogin(this);
        socialLogin = new QqLogin(this);

        // Without expassport the third-party area and its divider are hidden, though initViews
        // still attaches their listeners.
        if (!AppConfig.isExpassport(this)) {
            findViewById(R.id.jz_third_login).setVisibility(View.GONE);
            findViewById(R.id.jz_login_others_line).setVisibility(View.GONE);
        }

        initViews();
        // Must follow initViews, since it writes into the input fields found there.
        fillSavedCredentials();

        // 自动登录
        if (LoginUtils.isFastLogin(this) && UserPrefs.isAutoLogin(this)) {
            autoLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Skipped while finishing, so the dialog is dismissed only when the screen is merely
        // paused.
        if (null != progressDialog && !this.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the keys written by onSaveInstanceState below.
        usernameInput.setText(savedInstanceState.getString("USERNAME_PREF"));
        passwordInput.setText(savedInstanceState.getString("PASSWORD_PREF"));
    }

    @Override
    protected void onResume() {
        // Cleared before the base resume, so isExiting is false whenever a login screen is in
        // front.
        backPressed = false;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putString("USERNAME_PREF", InputUtils.getText(usernameInput));
        outState.putString("PASSWORD_PREF", InputUtils.getText(passwordInput));

        super.onSaveInstanceState(outState);
    }

    /**
     * Username is checked first and the method returns at the first failure, so at most one field
     * gets the red error hint per call.
     */
    private boolean validateInputs(String username, String password) {

        if (TextUtils.isEmpty(username)) {
            usernameInput.setHint(getString(R.string.err_unames));
            usernameInput.setHintTextColor(Color.RED);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            passwordInput.setHint(getString(R.string.err_upass));
            passwordInput.setHintTextColor(Color.RED);
            return false;
        }

        return true;
    }
}
