/*
 * Closes the notification activity whenever its dialog goes away, by any button or by back, after
 * marking the shown item read again in the message store.
 */
package com.zalnera.androidphone.push;

import android.content.DialogInterface;

import com.jalvatia.v4.db.PushMessageStore;

class NotificationDismissListener implements DialogInterface.OnDismissListener {
    final NotificationActivity activity;

    NotificationDismissListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	if (activity.pushInfo != null) {
            PushMessageStore.getInstance(activity).markRead(activity.pushInfo.id);
    	}
        activity.finish();
    }
}
