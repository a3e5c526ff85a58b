package com.zalnera.androidphone.ui.usercenter.task;

/**
 * Told when the server has accepted a reward task that TaskHelper.runInBackground sent.
 */
public interface TaskCallback {
    void onSuccess();
}
