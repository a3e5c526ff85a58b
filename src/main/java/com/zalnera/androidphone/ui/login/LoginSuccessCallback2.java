/*
 * Task callback tied to BoundMailHandler; on success it only sets done on the handler's activity.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.ui.usercenter.task.TaskCallback;

class LoginSuccessCallback2 implements TaskCallback {
    final BoundMailHandler owner;

    LoginSuccessCallback2(BoundMailHandler ownerHandler) {
        owner = ownerHandler;
    }

    @Override
    public void onSuccess() {
        owner.activity.done = true;
    }
}
