/*
 * Acts on the phone-existence check started by focusing the code field. A taken number pulls focus
 * back to the phone field with an error and hides the code cursor; otherwise the code cursor is
 * shown.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.R;

class BoundPhoneCheckFocusCallback implements CheckCallback {
    final BoundPhoneCodeFocusListener owner;

    BoundPhoneCheckFocusCallback(BoundPhoneCodeFocusListener listener) {
        owner = listener;
    }

    @Override
    public void onCheckResult(boolean exists) {
        if (exists) {
            owner.activity.verifyInput.clearFocus();
            owner.activity.verifyInput.setCursorVisible(false);
            owner.activity.phoneInput.requestFocus();
            owner.activity.phoneInput.setError(owner.activity.getString(R.string.error_phone_exist));
        } else {
            owner.activity.verifyInput.setCursorVisible(true);
        }
    }
}
