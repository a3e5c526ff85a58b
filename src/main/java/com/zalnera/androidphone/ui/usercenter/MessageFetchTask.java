/*
 * Points the activity's message layout at the signed-in user's messages of activity.type by
 * passing the stored username, type and token to setQuery.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.login2.UserPrefs;

class MessageFetchTask implements Runnable {
    final MessageActivity activity;

    MessageFetchTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageLayout.setQuery(UserPrefs.getUsername(activity.getApplicationContext()),
                activity.type, UserPrefs.getToken(activity.getApplicationContext()));
    }
}
