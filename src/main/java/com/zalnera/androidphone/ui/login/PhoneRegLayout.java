/*
 * Two-step phone registration form: the first step takes phone and SMS code, the second password
 * and confirmation, and submit hands phone, code and password to the KeyValueSink. One onClick
 * serves next, submit and the send-code view, and onFocusChange validates each field as it loses
 * focus. Code sending is limited by a static timestamp shared by all instances, and the request
 * runs as a PhoneCodeRunnable on BackgroundExecutor.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.videolist.VideoUtils;

/**
 * 手机注册页面
 */
@SuppressWarnings("deprecation")
public class PhoneRegLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
	
    // 回调
    private KeyValueSink callback;

    // 手机号
    TextView phoneInput;

    // 验证码
    private TextView codeInput;

    // 密码
    private TextView passwordInput;

    // 确认密码
    private TextView confirmInput;

    // 下一步
    private View nextButton;

    // 提交
    private View submitButton;

    // 第一步
    private View firstStep;

    // 第二步
    private View secondStep;

    Handler handler;

    private boolean validatePhone() {

        // Eleven digits: 1, then one of 3, 4, 5, 7 or 8, then nine more, e.g. 13800000000 passes
        // and 12800000000 fails. Errors here set text only and do not move focus.
        if (!phoneInput.getText().toString().matches("1[3-578]\\d{9}")) {
            phoneInput.setError(getContext().getString(R.string.str_phone_error));
            return false;
        }
        return true;
    }

    /**
     * 密码校验
     */
    private boolean validatePassword() {
        String password = passwordInput.getText().toString();
        String message = getContext().getString(R.string.str_password_illegal) + getContext()
                .getString(R.string.password_length_illegal);

        // Empty fails first; after that any length outside 6 to 20 inclusive gets the combined
        // message.
        if (password.equals("")) {
            passwordInput.setError(getContext().getString(R.string.err_upass));
            return false;
        } else if (password.length() < 6) {
            passwordInput.setError(message);
            return false;
        } else if (password.length() > 20) {
            passwordInput.setError(message);
            return false;
        }

        return true;
    }

    /**
     * 密码确认校验
     */
    private boolean validateConfirm() {
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        String message = getContext().getString(R.string.str_password_confirm_illegal);

        if (!password.equals(confirm)) {
            confirmInput.setError(message);
            return false;
        }

        return true;
    }

    /**
     * 验证码校验
     */
    private boolean validateCode() {
        String code = codeInput.getText().toString();

        if (TextUtils.isEmpty(code)) {
            codeInput.setError(getContext().getString(R.string.err_code));
            return false;
        }

        return true;
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
    	// The runnable receives this layout, and the request runs off the UI thread.
    	BackgroundExecutor.submit(new PhoneCodeRunnable(this));
    }

    // 发送验证码按钮最近一次点击时间
    private static long lastSendTime;

    protected PhoneRegLayout() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so next, submit and send_code must have distinct ids.
        if (v.getId() == nextButton.getId()) {
            // Short-circuit: the code is checked only for a valid phone, and the step switch
            // happens only when both pass.
            if (validatePhone() && validateCode()) {
                firstStep.setVisibility(GONE);
                secondStep.setVisibility(VISIBLE);
            }
        } else if (v.getId() == submitButton.getId()) {
            if (validatePassword() && validateConfirm()) {

                // 提交手机号、验证码和密码
                callback.saveEntryWithExtra(phoneInput.getText().toString(),
                        codeInput.getText().toString(), passwordInput.getText().toString());
            }
        } else if (v.getId() == R.id.send_code) {
            // 重新获得验证码，60秒检测
            if (SystemClock.elapsedRealtime() - lastSendTime < 60 * 1000) {
                // Clicks within 60 000 ms of the last send are ignored, e.g. one 45 s later
                // returns here while one at 61 s goes on.
                return;
            }

            if (!validatePhone()) {
                return;
            }

            // With no network the click does nothing and the timestamp is untouched, so a retry is
            // not delayed.
            if (!VideoUtils.checkNetwork(getContext())) {
                return;
            }

            // 后台发送验证码
            v.setEnabled(false);
            // Stamped just before sending; being static, the 60-second wait holds across every
            // PhoneRegLayout instance.
            lastSendTime = SystemClock.elapsedRealtime();
            sendCode();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only as focus leaves a field.
        if (hasFocus) {
            return;
        }

        if (phoneInput.getId() == v.getId()) {
            validatePhone();
        } else if (passwordInput.getId() == v.getId()) {
            validatePassword();
        } else if (confirmInput.getId() == v.getId()) {
            validateConfirm();
        } else if (codeInput.getId() == v.getId()) {
            validateCode();
        }
    }
}
