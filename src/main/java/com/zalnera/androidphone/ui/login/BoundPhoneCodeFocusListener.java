/*
 * When the watched view gains focus, it either sets an error on the phone field and returns focus
 * to it, or runs activity.sendCode with a focus callback.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.androidphone.R;

class BoundPhoneCodeFocusListener implements View.OnFocusChangeListener {
    final BoundPhoneActivity activity;

    BoundPhoneCodeFocusListener(BoundPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.phoneInput.getText().toString().matches("")) {
                activity.verifyInput.clearFocus();
                activity.verifyInput.setCursorVisible(false);
                activity.phoneInput.requestFocus();
                activity.phoneInput.setError(activity.getString(R.string.error_check_phone_valid));
            } else {
                // Unlike the send-code button, this passes BoundPhoneCheckFocusCallback, so the
                // check only adjusts focus and cursor and never starts a countdown or SMS request.
                activity.sendCode(new BoundPhoneCheckFocusCallback(this));
            }
        }
    }
}
