/*
 * Task callback for the BIND_PHONE background task; on success it only sets the activity's done
 * flag.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.ui.usercenter.task.TaskCallback;

class BoundPhoneSuccessCallback implements TaskCallback {
    final BoundPhoneHandler owner;

    BoundPhoneSuccessCallback(BoundPhoneHandler ownerHandler) {
        owner = ownerHandler;
    }

    @Override
    public void onSuccess() {
        owner.activity.done = true;
    }
}
