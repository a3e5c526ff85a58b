/*
 * Dialog button handler that opens the login screen from the given activity, with the FAST_PREF
 * extra set to true.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidphone.ui.login.LoginActivity;

class LoginPromptListener implements DialogInterface.OnClickListener {

    final ReviewActivity reviewActivity;

    final Activity activity;

    final int requestCode;

    LoginPromptListener(ReviewActivity reviewActivity, Activity activity, int requestCode) {
        this.reviewActivity = reviewActivity;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("FAST_PREF", true);

        // A request code of 0 starts login with a plain startActivity. Any other code starts it
        // for a result, which is delivered to that activity under that code.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

}
