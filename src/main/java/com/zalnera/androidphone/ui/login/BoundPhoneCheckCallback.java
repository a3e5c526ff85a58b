/*
 * Acts on the phone-existence check started by the send-code button. If the number is not taken,
 * it locks the send-code view and starts a 60-second countdown that ticks every second. It then
 * shows progress and starts BoundPhoneBindThread with the entered number. If the number is taken,
 * it sets an error on the phone field.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.account.PhoneCodeParams;
import com.jalvatia.v4.account.PhoneCodeRequest;

class BoundPhoneCheckCallback implements CheckCallback {
    final BoundPhoneSendCodeListener owner;

    BoundPhoneCheckCallback(BoundPhoneSendCodeListener listener) {
        owner = listener;
    }

    @Override
    public void onCheckResult(boolean exists) {
        if (!exists) {
            // The view stays unclickable until SendCodeCountDownTimer.onFinish restores it, which
            // blocks repeat requests during the countdown.
            owner.activity.sendCodeView.setClickable(false);
            owner.activity.sendCodeView.setTextColor(owner.activity.getResources().getColor(R.color.code_notify_text_color));
            new SendCodeCountDownTimer(this, 60000L, 1000L).start();
            owner.activity.findViewById(R.id.progress_bound_phone).setVisibility(View.VISIBLE);
            PhoneCodeRequest task = new PhoneCodeRequest(owner.activity.getApplicationContext());
            task.phone = owner.activity.phoneInput.getText().toString();
            String num = owner.activity.phoneInput.getText().toString();
            PhoneCodeParams data = new PhoneCodeParams(
                    owner.activity.getApplicationContext(), num);
            data.action = "";
            new BoundPhoneBindThread(this, data).start();
        } else {
            owner.activity.phoneInput.setError(owner.activity.getString(R.string.error_phone_exist));
        }
    }
}
