/*
 * Reloads the inbox through MessageActivity.loadInbox each time the refresh callback fires.
 */
package com.zalnera.androidphone.ui.usercenter;

class MessageRetryCallback implements RefreshListener {
    final MessageActivity activity;

    MessageRetryCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadInbox();
    }
}
