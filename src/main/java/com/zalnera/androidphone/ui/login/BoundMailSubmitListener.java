/*
 * Validates the mail-binding form on submit. If it passes, the listener fills a BoundMailRequest
 * on the activity and calls activity.sendCode(). The fields are checked email first, then code.
 * Each failure sets an error on that field and returns, so one tap shows at most one error. The
 * request stays in activity.request, which is where BoundMailThread builds its sender from.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.account.BoundMailRequest;
import com.jalvatia.v4.login2.UserPrefs;

class BoundMailSubmitListener implements View.OnClickListener {
    final BoundMailActivity activity;

    BoundMailSubmitListener(BoundMailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.emailInput.getText().toString())) {
            activity.emailInput.setError(activity.getString(R.string.error_email));
            return;
        } else if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            activity.codeInput.setError(activity.getString(R.string.error_check_code));
            return;
        } else if (!activity.codeInput.getText().toString().matches("")) {
            activity.codeInput.setError(activity.getString(R.string.error_check_code_valid));
            return;
        } else {
            // mailAddress keeps the trimmed email, while request.email below gets the untrimmed
            // text.
            activity.mailAddress = activity.emailInput.getText().toString().trim();
            // The button is disabled before the request is built, so further taps on it are
            // ignored.
            v.setEnabled(false);
            activity.request = new BoundMailRequest(activity.getApplicationContext());
            activity.request.email = activity.emailInput.getText().toString();
            activity.request.token = UserPrefs.getToken(activity.getApplicationContext());
            activity.request.username = UserPrefs.getUsername(activity.getApplicationContext());
            activity.request.code = activity.codeInput.getText().toString().trim();
            activity.request.currentEmail = UserPrefs.getEmail(activity.getApplicationContext());
            activity.sendCode();
        }
    }
}
