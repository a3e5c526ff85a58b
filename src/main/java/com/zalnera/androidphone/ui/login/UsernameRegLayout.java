/*
 * Username registration form: it inflates its layout, validates username and password through
 * LoginInputValidator and checks that the confirmation matches. checkUsername starts a
 * UsernameCheckTask for the trimmed name, guarded by the requesting flag so that a second call
 * while it is set starts nothing. The submit listener and both focus listeners receive this
 * layout.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;

public class UsernameRegLayout extends LinearLayout {

    EditText usernameInput;

    EditText passwordInput;

    EditText confirmInput;

    KeyValueSink callback;

    Context context;

    private LoginInputValidator validator;

    public UsernameRegLayout(Context context, KeyValueSink callback) {
        super(context);

        this.context = context;
        validator = new LoginInputValidator(context);
        this.callback = callback;

        // inflate
        addView(LayoutInflater.from(context).inflate(R.layout.jz_username_reg_layout, this, false));

        usernameInput = (EditText)findViewById(R.id.jz_username_input);

        passwordInput = (EditText)findViewById(R.id.submit_password);

        confirmInput = (EditText)findViewById(R.id.confirm_password);

        findViewById(R.id.submit).setOnClickListener(new UsernameRegClickListener(this));
        
        passwordInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        confirmInput.setOnFocusChangeListener(new UsernameConfirmFocusListener(this));
    }

    /**
     * While true, checkUsername returns without starting another request.
     */
    boolean requesting = false;

    final void checkUsername() {

        String username = usernameInput.getText().toString().trim();
        // Blank names and calls while a request is marked as running are ignored.
        if (TextUtils.isEmpty(username) || requesting) {
            return;
        }

        // 设置请求标志位
        requesting = true;
        new UsernameCheckTask(this).execute(username);
    }

    /**
     * 用户名校验
     */
    final boolean validateUsername() {
        return validator.isValidUsername(usernameInput);
    }

    /**
     * 密码校验
     */
    final boolean validatePassword() {
        return validator.isValidPassword(passwordInput);
    }

    /**
     * 密码确认校验
     */
    final boolean validateConfirm() {
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        String message = getContext().getString(R.string.str_password_confirm_illegal);

        // Checked here rather than through the validator: a mismatch moves focus to the confirm
        // field and shows the error there.
        if (!password.equals(confirm)) {
            confirmInput.requestFocus();
            confirmInput.setError(message);

            return false;
        }

        return true;
    }
}
