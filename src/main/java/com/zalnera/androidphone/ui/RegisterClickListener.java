/*
 * Validates the registration form's trimmed phone number, password, repeated password and
 * verification code, and calls PhoneRegisterActivity.register only when every check passes.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ContactsReader;

class RegisterClickListener implements View.OnClickListener {

    final PhoneRegisterActivity activity;

    RegisterClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String phoneNum = activity.phoneEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();
        String passwordVerify = activity.repeatEdit.getText().toString().trim();
        String verifyCode = activity.codeEdit.getText().toString().trim();
        // Checks run in order: empty phone, invalid phone, empty password, empty code, then
        // password mismatch. Only the first failure is shown, so a mismatch is reported only once
        // a code has been entered.
        if ("".equals(phoneNum)) {
            Toast.makeText(activity, R.string.phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ContactsReader.isValidPhoneNumber(phoneNum)) {
            Toast.makeText(activity, R.string.phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(activity, R.string.phone_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(verifyCode)) {
            Toast.makeText(activity, R.string.phone_code_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (passwordVerify == null || !password.equals(passwordVerify)) {
            Toast.makeText(activity, R.string.phone_password_mismatch, Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.register(phoneNum, password, verifyCode);
            return;
        }
    }
}
