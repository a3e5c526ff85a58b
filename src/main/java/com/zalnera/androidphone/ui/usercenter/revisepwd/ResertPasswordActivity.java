/*
 * Checks the inputs on the main thread, shows the progress overlay and sends the change from
 * BackgroundExecutor. The handler, made on the main thread, hides the overlay and then either
 * closes with the result or shows the error. Message 1 means success; message 2 means failure and
 * carries the server's text or null.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.params.CardInfo;
import com.jalvatia.v4.params.UserAccountParams;

/**
 * 修改密码: the old password and the new one twice. A change the server accepts stores the new
 * password and token and returns RESULT_OK with "isDone" true, which PersonalDetailActivity reads.
 */
public class ResertPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordInput;

    private EditText newPasswordInput;

    private EditText confirmInput;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The overlay is hidden for both outcomes, so after a failure the user can edit the
            // fields and try again.
            findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
            if (msg.what == 1) {
                Toast.makeText(ResertPasswordActivity.this, R.string.password_revise_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK, new Intent().putExtra("isDone", true));
                finish();
            } else {
                // Falls back to the generic fail text when obj is null, which happens when the
                // request returned no result at all.
                String text = msg.obj == null ? getString(R.string.password_revise_fail) : msg.obj.toString();
                Toast.makeText(ResertPasswordActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmInput = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Hidden at start; it is shown only while a request runs.
        findViewById(R.id.progress_bar_container).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        final String oldPassword = oldPasswordInput.getText().toString();
        final String newPassword = newPasswordInput.getText().toString();
        // The new password must be 6 to 20 characters: 5 or 21 characters fail here with the
        // length message, and so does an empty old password. The old password's length is not
        // checked.
        if (TextUtils.isEmpty(oldPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
            Toast.makeText(this, R.string.password_length_illegal, Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is compared exactly, and only after the length check has passed.
        if (!newPassword.equals(confirmInput.getText().toString())) {
            Toast.makeText(this, R.string.str_password_confirm_illegal, Toast.LENGTH_SHORT).show();
            return;
        }
        findViewById(R.id.progress_bar_container).setVisibility(View.VISIBLE);
        BackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Everything in the task uses the application context, which stays valid if the
                // activity finishes before the request returns.
                UserAccountParams params = new UserAccountParams(getApplicationContext());
                params.username = UserPrefs.getUsername(getApplicationContext());
                params.token = UserPrefs.getToken(getApplicationContext());
                params.oldPassword = oldPassword;
                params.newPassword = newPassword;
                params.checkCode = "";
                params.guid = "";
                CardInfo result = DataFacade.getInstance(getApplicationContext()).fetchBannerInfo(params);
                // Success is errorCode "0"; any other code, or a null result, goes to the failure
                // message.
                if (result != null && "0".equals(result.errorCode)) {
                    // The stored password is updated before the handler is told, and so is the
                    // token when the reply carries one in cardNumber. Both are saved even if the
                    // screen is gone.
                    UserPrefs.setPassword(getApplicationContext(), newPassword);
                    if (!TextUtils.isEmpty(result.cardNumber)) {
                        UserPrefs.setToken(getApplicationContext(), result.cardNumber);
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    handler.obtainMessage(2, result == null ? null : result.message).sendToTarget();
                }
            }
        });
    }
}
