/*
 * When the watched view gains focus, the name field must be non-empty and equal to the stored
 * email from UserPrefs. Otherwise focus goes back to the name field with an error and the phone
 * cursor is hidden.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;

class BoundPhonePhoneFocusListener implements View.OnFocusChangeListener {
    final BoundPhoneActivity activity;

    BoundPhonePhoneFocusListener(BoundPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String name = activity.nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                activity.phoneInput.clearFocus();
                activity.phoneInput.setCursorVisible(false);
                activity.nameInput.requestFocus();
                activity.nameInput.setError(activity.getString(R.string.error_email));
            } else if (!UserPrefs.getEmail(activity).equals(name)) {
                activity.phoneInput.clearFocus();
                activity.phoneInput.setCursorVisible(false);
                activity.nameInput.requestFocus();
                activity.nameInput.setError(activity.getString(R.string.mail_error1));
            } else {
                activity.phoneInput.setCursorVisible(true);
            }
        }
    }
}
