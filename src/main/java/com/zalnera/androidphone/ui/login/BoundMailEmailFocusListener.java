/*
 * When the watched view gains focus, the email field is checked. If the check fails, focus and an
 * error go back to the email field and the code field loses its cursor.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.UserPrefs;

class BoundMailEmailFocusListener implements View.OnFocusChangeListener {
    final BoundMailActivity activity;

    BoundMailEmailFocusListener(BoundMailActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String email = activity.emailInput.getText().toString();
            // An empty email sends focus back before the stored value is compared.
            if (TextUtils.isEmpty(email)) {
                activity.codeInput.clearFocus();
                activity.codeInput.setCursorVisible(false);
                activity.emailInput.requestFocus();
                activity.emailInput.setError(activity.getString(R.string.error_email));
            } else if (!UserPrefs.getPassword(activity).equals(email)) {
                activity.codeInput.clearFocus();
                activity.codeInput.setCursorVisible(false);
                activity.emailInput.requestFocus();
                activity.emailInput.setError(activity.getString(R.string.mail_error1));
            } else {
                // The code field's cursor is shown only when both checks pass.
                activity.codeInput.setCursorVisible(true);
            }
        }
    }
}
