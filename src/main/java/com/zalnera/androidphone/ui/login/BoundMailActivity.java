/*
 * Screen for binding an email address: onCreate shows the stored email or hides that row, then
 * wires listener objects that each hold this activity. sendCode shows the spinner and starts a
 * BoundMailThread, and result messages reach the shared handler, which sets bound, shows the
 * address through showBoundMail and re-enables the buttons. The done flag goes back to the caller
 * as the isDone extra when the user backs out.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.account.BoundMailRequest;

/**
 * 绑定邮箱页面
 */
public class BoundMailActivity extends BaseActivity {

    // 是否已经绑定邮箱
    boolean bound;

    // 绑定成功标志
    boolean done = false;

    // 绑定的邮箱
    String mailAddress;

    // 输入邮箱
    EditText emailInput;

    // 输入验证码
    EditText codeInput;

    BoundMailRequest request;

    /**
     * Handler that applies result messages to this activity's views and bound flag; see
     * BoundMailHandler for the message codes.
     */
    Handler handler = new BoundMailHandler(this);

    void showBoundMail(String mail) {
        TextView viewById = (TextView)findViewById(R.id.bound_current_text);

        // mail fills the placeholder in str_bound_mail_complete; the handler passes mailAddress,
        // so that field must be set before a success message arrives.
        viewById.setText(String.format(getString(R.string.str_bound_mail_complete), mail));
    }

    final void sendCode() {
        // 显示发送圈
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        // 发送验证码
        new BoundMailThread(this).start();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();

        // The result code is RESULT_OK even when nothing was bound, so callers must read isDone to
        // know whether binding succeeded.
        data.putExtra("isDone", done);
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_bound_mail);

        emailInput = (EditText)findViewById(R.id.bound_email_input);

        codeInput = (EditText)findViewById(R.id.bound_code_input);
        codeInput.setOnFocusChangeListener(new BoundMailEmailFocusListener(this));

        String email = UserPrefs.getEmail(this);
        // With no stored email the email row is hidden and the code field gets the
        // str_bound_code_tip hint instead.
        if (TextUtils.isEmpty(email)) {
            findViewById(R.id.bound_email_layout).setVisibility(View.GONE);
            codeInput.setHint(getString(R.string.str_bound_code_tip));
        } else
            ((TextView)findViewById(R.id.bound_email_text)).setText(email);

        findViewById(R.id.bound_submit).setOnClickListener(new BoundMailSubmitListener(this));
        findViewById(R.id.send).setOnClickListener(new BoundMailButtonListener(this));
    }
}
