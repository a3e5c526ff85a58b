/*
 * Forwards login and logout callbacks to the fragment's handler as empty messages, so
 * UserCenterHandler redraws the screen on the handler's thread.
 */
package com.zalnera.androidphone.ui;

import com.jalvatia.v4.login2.LoginListener;

class UserStateListener implements LoginListener {
    final UserCenterFragment fragment;

    UserStateListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedOut() {
        fragment.handler.sendEmptyMessage(39320);
    }

    @Override
    public void onLoggedIn() {
        fragment.handler.sendEmptyMessage(39321);
    }
}
