/*
 * A Runnable that restores the code button's get-code label, so it can be posted to the UI thread.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.R;

class BindResetTextRunnable implements Runnable {

    final PhoneNumBindingActivity activity;

    BindResetTextRunnable(PhoneNumBindingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.getCodeView.setText(R.string.phone_code_get);
    }
}
