/*
 * Callback that LoginTask calls after a phone is bound. Whatever result it gets, it hides the
 * binding progress indicator and leaves the screen through onBackPressed.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.androidphone.R;

class BoundPhoneBackCallback implements ResultListener {
    final BoundPhoneHandler owner;

    BoundPhoneBackCallback(BoundPhoneHandler ownerHandler) {
        owner = ownerHandler;
    }

    @Override
    public void onResult(int result) {
        owner.activity.findViewById(R.id.progress_bound_phone).setVisibility(View.GONE);
        owner.activity.onBackPressed();
    }
}
