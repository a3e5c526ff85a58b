/*
 * Email registration form built as a LinearLayout: it inflates its layout and validates email,
 * password and confirmation in that order, stopping at the first failure with an error on that
 * field. Touching the password or confirm field first re-checks the earlier fields and starts an
 * availability check for the email on BackgroundExecutor. When hasError is set, validate rejects
 * at once with errorMessage. The submit listener and the KeyValueSink callback take over from
 * there.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;

/**
 * 邮箱注册页面
 */
public class MailRegLayout extends LinearLayout implements View.OnTouchListener {

    // 邮箱
    TextView emailView;

    // 密码
    TextView passwordView;

    // 确认密码
    private TextView confirmView;

    // 回调
    KeyValueSink callback;

    Context context;

    public MailRegLayout(Context context, KeyValueSink callback) {
        super(context);

        this.context = context;
        this.callback = callback;

        // inflate
        addView(LayoutInflater.from(context).inflate(R.layout.jz_mail_layout, this, false));

        emailView = (TextView)findViewById(R.id.submit_email);

        passwordView = (TextView)findViewById(R.id.submit_password);
        passwordView.setOnTouchListener(this);

        confirmView = (TextView)findViewById(R.id.confirm_password);
        confirmView.setOnTouchListener(this);

        findViewById(R.id.submit).setOnClickListener(new MailRegClickListener(this));
    }

    /**
     * When true, validate fails immediately with errorMessage on the email field and skips every
     * other check; nothing in this class sets it.
     */
    boolean hasError = false;

    String errorMessage = "";

    /**
     * 校验输入
     *
     * @return
     */
    final boolean validate() {
        // 直接忽略其他检测项
        if (hasError) {
            emailView.requestFocus();
            emailView.setError(errorMessage);
            return false;
        }

        // 校验邮箱
        if (!validateEmail()) {
            return false;
        }

        // 校验密码
        if (!validatePassword()) {
            return false;
        }

        // 校验确认密码
        if (!validateConfirm()) {
            return false;
        }

        return true;
    }

    /**
     * 邮箱校验
     *
     * @return
     */
    private boolean validateEmail() {

        if (!emailView.getText().toString()
                .matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            emailView.requestFocus();
            emailView.setError(getContext().getString(R.string.str_mail_error));
            return false;
        }

        return true;
    }

    /**
     * 密码校验
     */
    private boolean validatePassword() {
        String password = passwordView.getText().toString();
        String message = getContext().getString(R.string.str_password_illegal) + getContext()
                .getString(R.string.password_length_illegal);

        // Empty gives the plain error; lengths outside 6 to 20 inclusive give the combined
        // message, e.g. 5 or 21 characters fail while 6 and 20 pass. The text is not trimmed, so
        // spaces count.
        if (password.equals("")) {
            passwordView.requestFocus();
            passwordView.setError(getContext().getString(R.string.err_upass));
            return false;
        } else if (password.length() < 6) {
            passwordView.requestFocus();
            passwordView.setError(message);
            return false;
        } else if (password.length() > 20) {
            passwordView.requestFocus();
            passwordView.setError(message);
            return false;
        }

        return true;
    }

    /**
     * 密码确认校验
     */
    private boolean validateConfirm() {
        String password = passwordView.getText().toString();
        String confirm = confirmView.getText().toString();
        String message = getContext().getString(R.string.str_password_confirm_illegal);

        // Exact, case-sensitive comparison; two empty fields match, but validate has already
        // rejected an empty password by then.
        if (!password.equals(confirm)) {
            confirmView.requestFocus();
            confirmView.setError(message);
            return false;
        }

        return true;
    }

    /**
     * 用户名可用检测
     *
     * @param emailView
     */
    public void checkEmailAvailable(final TextView emailView) {
        // The runnable receives this layout and the view to report on, and runs off the UI thread.
        BackgroundExecutor.submit(new UsernameCheckRunnable(this, emailView));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN is examined; other actions go straight to the default handling below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (passwordView.getId() == v.getId()) {
                if (!validateEmail()) {
                    // Returning true consumes the touch, so the field's own touch handling, such
                    // as gaining focus, does not run while the email is invalid.
                    return true;
                }

                // 通过异步请求检测邮箱是否可用
                checkEmailAvailable(emailView);
            } else if (confirmView.getId() == v.getId()) {
                if (!validateEmail()) {
                    return true;
                }

                // 通过异步请求检测邮箱是否可用
                checkEmailAvailable(emailView);

                // For the confirm field a valid email still starts the availability check before
                // the password is tested.
                if (!validatePassword()) {
                    return true;
                }
            }
        }

        // Passes the event to this layout's onTouchEvent, not the touched field's; a false return
        // lets the field handle the touch itself.
        return super.onTouchEvent(event);
    }

}
