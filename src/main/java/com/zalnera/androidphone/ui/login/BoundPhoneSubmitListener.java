/*
 * Validates the phone-binding form and starts BoundPhoneSubmitThread. The fields are checked in
 * the order name, phone, verification code, then the phone field again. The first failure sets an
 * error on that field and returns.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.R;

class BoundPhoneSubmitListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    BoundPhoneSubmitListener(BoundPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
            activity.nameInput.setError(activity.getString(R.string.error_email));
            return;
        } else if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
            activity.phoneInput.setError(activity.getString(R.string.error_phone));
            return;
        } else if (TextUtils.isEmpty(activity.verifyInput.getText().toString())) {
            activity.verifyInput.setError(activity.getString(R.string.error_verify));
            return;
        } else if (!activity.phoneInput.getText().toString().matches("")) {
            activity.phoneInput.setError(activity.getString(R.string.error_check_phone_valid));
            return;
        } else {
            // The button is disabled and progress shown before the thread starts;
            // BoundPhoneHandler hides progress and re-enables bound_submit when a failure comes
            // back.
            v.setEnabled(false);
            activity.findViewById(R.id.progress_bound_phone).setVisibility(View.VISIBLE);
            BoundPhoneSubmitThread thread = new BoundPhoneSubmitThread(this);
            thread.start();
        }
    }
}
