package com.zalnera.androidphone.push;

import android.content.DialogInterface;

import com.jalvatia.v4.db.t;

class NotificationDismissListener implements DialogInterface.OnDismissListener {
    final NotificationActivity activity;

    NotificationDismissListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	if (activity.pushInfo != null) {
            t.a(activity).a(activity.pushInfo.pushId);
    	}
        activity.finish();
    }
}
