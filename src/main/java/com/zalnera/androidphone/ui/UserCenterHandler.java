/*
 * Applies user-center view updates for messages sent to the fragment's handler, choosing the
 * update by the message's what code. The login and logout codes come from UserStateListener.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.sync.FavoritesSyncManager;
import com.zalnera.androidphone.R;

class UserCenterHandler extends Handler {
    final UserCenterFragment fragment;

    UserCenterHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 39318:
                // Shows or hides the messages badge according to hasNewMessage.
                fragment.dynamicBadge.setVisibility(fragment.hasNewMessage ? View.VISIBLE : View.GONE);
                return;
            case 39319:
                // Switches the hint text to match isSigned.
                fragment.loginHintText.setText(fragment.isSigned ? R.string.usercenter_signed : R.string.usercenter_sign_hint);
                return;
            case 39320:
                // On logout the header is reset and the favourites count and sign state are
                // cleared, so a later user starts from empty values.
                fragment.showLoggedOutState();
                fragment.favoriteCount = 0;
                fragment.isSigned = false;
                fragment.signRecord = null;
                return;
            case 39321:
                // On login the header is redrawn and the pending favourites count is reloaded. The
                // badge itself is redrawn by updateFavoriteBadge, which this case does not call.
                fragment.showLoggedInState();
                fragment.favoriteCount = FavoritesSyncManager.getInstance(fragment.context).getPendingCount();
                return;
        }
    }
}
