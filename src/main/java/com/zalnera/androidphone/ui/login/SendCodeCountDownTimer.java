/*
 * Drives the send-code button during the resend wait. Each tick shows the wait text with the whole
 * seconds left. On finish the button becomes clickable again, with its original text and clickable
 * color.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;

import com.zalnera.androidphone.R;

class SendCodeCountDownTimer extends CountDownTimer {
    final BoundPhoneCheckCallback owner;

    SendCodeCountDownTimer(BoundPhoneCheckCallback ownerCallback, long total, long interval) {
        super(total, interval);
        owner = ownerCallback;
    }

    @Override
    public void onFinish() {
        owner.owner.activity.sendCodeView.setClickable(true);
        owner.owner.activity.sendCodeView.setText(owner.owner.activity.getString(R.string.get_sms_code));
        owner.owner.activity.sendCodeView.setTextColor(owner.owner.activity.getResources().getColor(R.color.code_notify_text_color_clickable));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 42500 ms left shows as (42).
        owner.owner.activity.sendCodeView.setText(owner.owner.activity.getString(R.string.get_sms_code_wait) + " (" + (millisUntilFinished / 1000) + ")");
    }
}
