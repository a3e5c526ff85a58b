/*
 * Checks the trimmed phone number on the register screen. It asks PhoneRegisterActivity to send a
 * verification code only when the number is non-empty and passes ContactsReader's validity check;
 * otherwise a toast names the failed check.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ContactsReader;

class RegisterSendCodeClickListener implements android.view.View.OnClickListener {

    final PhoneRegisterActivity activity;

    RegisterSendCodeClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String phoneNum = activity.phoneEdit.getText().toString().trim();
        if ("".equals(phoneNum)) {
            Toast.makeText(activity, R.string.phone_empty, Toast.LENGTH_SHORT).show();
        } else if (!ContactsReader.isValidPhoneNumber(phoneNum)) {
            Toast.makeText(activity, R.string.phone_invalid, Toast.LENGTH_SHORT).show();
        } else {
            activity.sendVerifyCode(phoneNum);
        }
    }
}
