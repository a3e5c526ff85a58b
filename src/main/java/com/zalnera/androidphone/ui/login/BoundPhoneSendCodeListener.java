/*
 * Handles the send-code button. After the phone field check, it runs activity.sendCode with a
 * BoundPhoneCheckCallback, whose result can start the countdown and the SMS request.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.androidphone.R;

class BoundPhoneSendCodeListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    BoundPhoneSendCodeListener(BoundPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!activity.phoneInput.getText().toString().matches("")) {
            activity.phoneInput.setError(activity.getString(R.string.error_check_phone_valid));
        } else {
            activity.sendCode(new BoundPhoneCheckCallback(this));
        }
    }
}
