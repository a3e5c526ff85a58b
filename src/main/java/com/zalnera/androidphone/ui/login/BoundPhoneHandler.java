/*
 * Receives result messages for the phone-binding screen on the handler's thread. Message what 1 is
 * a failed submit and what 2 a successful bind. Message what 3 is the outcome of a send-code
 * request from BoundPhoneBindThread. Any other code is ignored.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskHelper;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;

class BoundPhoneHandler extends Handler {
    final BoundPhoneActivity activity;

    BoundPhoneHandler(BoundPhoneActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.findViewById(R.id.progress_bound_phone).setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
            // Re-enabling bound_submit makes another submit possible after the failure.
            activity.findViewById(R.id.bound_submit).setEnabled(true);
        } else if (msg.what == 2) {
            TaskHelper.runInBackground(activity, "BIND_PHONE", new BoundPhoneSuccessCallback(this));
            LoginUtils.recordUmengEventName(activity, "account_binding_phonenum_success");
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
            // BoundPhoneSubmitThread set activity.phoneNumber before its request, so this saves
            // the trimmed number that was just bound.
            UserPrefs.setPhone(activity.getApplicationContext(), activity.phoneNumber);
            UserPrefs.setPhoneBound(activity.getApplicationContext(), true);
            // The prefs are written before LoginTask starts; its callback, BoundPhoneBackCallback,
            // hides progress and leaves the screen.
            new LoginTask(activity, new BoundPhoneBackCallback(this)).execute();
        } else if (msg.what == 3) {
            activity.findViewById(R.id.btn_submit).setEnabled(true);
            activity.findViewById(R.id.progress_bound_phone).setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
