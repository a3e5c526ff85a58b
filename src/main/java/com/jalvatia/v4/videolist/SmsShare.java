/*
 * Forwards the context and number to LoginUtils as an event labeled sms_send.
 */
package com.jalvatia.v4.videolist;

import android.content.Context;

import com.jalvatia.v4.login2.LoginUtils;

public class SmsShare {

    public static void sendSms(Context context, String number) {
        LoginUtils.recordUmengEvent(context, "sms_send", number);
    }
}
