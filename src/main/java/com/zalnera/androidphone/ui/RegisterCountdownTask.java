/*
 * Each Timer tick lowers the activity's remainingSeconds. Once it drops below zero the countdown
 * stops; otherwise the code button's click listener is removed and a label update is posted to the
 * UI thread.
 */
package com.zalnera.androidphone.ui;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

    final PhoneRegisterActivity activity;

    RegisterCountdownTask(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.remainingSeconds--;
        if (activity.remainingSeconds < 0) {
            activity.stopCountdown();
        } else {
            activity.getCodeView.setOnClickListener(null);
            activity.getCodeView.post(new RegisterCountdownTextUpdater(this));
        }
    }
}
