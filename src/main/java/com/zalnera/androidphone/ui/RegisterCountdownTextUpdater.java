/*
 * Runs on the UI thread to set the register screen's code button to the resend label followed by
 * the seconds left, e.g. 59 gives the label then (59).
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.R;

class RegisterCountdownTextUpdater implements Runnable {

    final RegisterCountdownTask task;

    RegisterCountdownTextUpdater(RegisterCountdownTask task) {
        this.task = task;
    }

    public void run() {
        task.activity.getCodeView.setText((new StringBuilder())
                .append(task.activity.getString(R.string.phone_code_resend)).append("(")
                .append(task.activity.remainingSeconds).append(")").toString());
    }
}
