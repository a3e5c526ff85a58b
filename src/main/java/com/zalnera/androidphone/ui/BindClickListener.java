/*
 * Validates the binding form's trimmed phone number and verification code and, only when every
 * check passes, asks PhoneNumBindingActivity to bind them.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.ContactsReader;

class BindClickListener implements android.view.View.OnClickListener {

    final PhoneNumBindingActivity activity;

    BindClickListener(PhoneNumBindingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String phoneNum = activity.phoneEdit.getText().toString().trim();
        String verifyCode = activity.codeEdit.getText().toString().trim();
        // Checks run in a fixed order (empty phone, invalid phone, empty code); the first failure
        // shows its toast and ends the click.
        if ("".equals(phoneNum)) {
            Toast.makeText(activity, R.string.phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ContactsReader.isValidPhoneNumber(phoneNum)) {
            Toast.makeText(activity, R.string.phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(verifyCode)) {
            Toast.makeText(activity, R.string.phone_code_empty, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Both values are passed already trimmed.
            activity.bindPhone(phoneNum, verifyCode);
            return;
        }
    }
}
