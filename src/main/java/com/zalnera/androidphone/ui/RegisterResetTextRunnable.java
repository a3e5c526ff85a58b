package com.zalnera.androidphone.ui;

class RegisterResetTextRunnable implements Runnable {

    final PhoneRegisterActivity activity;

    RegisterResetTextRunnable(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts back the button's idle text after the countdown ends.
     */
    public void run() {
        activity.getCodeView.setText(2131363283);
    }
}
