/*
 * Screen for binding a phone number: onCreate finds the name, phone and code inputs, fills a tip
 * from two AppConfig values, and attaches listener objects that hold this activity. sendCode runs
 * a PhoneCheckTask on the trimmed phone number with the given callback, and the handler field
 * receives results. Back navigation returns RESULT_OK with the done flag as isDone.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

/**
 * 绑定手机页面
 */
public class BoundPhoneActivity extends BaseActivity {

    // 绑定成功标志
    boolean done = false;

    // 输入姓名
    EditText nameInput;

    // 输入手机号
    EditText phoneInput;

    // 输入验证码
    EditText verifyInput;

    // 发送验证码按钮
    TextView sendCodeView;

    String phoneNumber;

    void sendCode(CheckCallback boundCheck) {
        String phone = phoneInput.getText().toString().trim();

        // Blank or whitespace-only input is dropped silently: no task starts and boundCheck is not
        // passed anywhere.
        if (!TextUtils.isEmpty(phone)) {
            new PhoneCheckTask(this, boundCheck).execute(phone);
        }
    }

    // 点击事件
    private View.OnClickListener clickListener = new BoundPhoneSendCodeListener(this);

    Handler handler = new BoundPhoneHandler(this);

    @Override
    public void onBackPressed() {
        Intent data = new Intent();

        // The caller learns success only from isDone; the result code is RESULT_OK either way.
        data.putExtra("isDone", done);
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bound_phone);

        // 姓名输入
        nameInput = (EditText)findViewById(R.id.bound_name_input);

        // 手机号输入
        phoneInput = (EditText)findViewById(R.id.bound_phone_input);

        // 验证码输入
        verifyInput = (EditText)findViewById(R.id.bound_verify_input);

        // 发送验证码
        sendCodeView = (TextView)findViewById(R.id.bound_sending_view);
        sendCodeView.setOnClickListener(clickListener);

        // 绑定按钮
        findViewById(R.id.bound_submit).setOnClickListener(new BoundPhoneSubmitListener(this));

        TextView tip = (TextView)findViewById(R.id.bound_tip);
        String vendor = AppConfig.getMobileSms(getApplicationContext());

        // The tip format takes two arguments in order: the SMS value first, then the phone value,
        // both from AppConfig.
        tip.setText(String.format(getString(R.string.str_bound_phone_tip), vendor,
                AppConfig.getMobilePhone(getApplicationContext())));

        phoneInput.setOnFocusChangeListener(new BoundPhonePhoneFocusListener(this));
        verifyInput.setOnFocusChangeListener(new BoundPhoneCodeFocusListener(this));
    }
}
