/*
 * Confirm action for NetworkGuard's dialogs: confirming opens MainFragmentActivity and finishes
 * the current activity, while onClick does nothing. The context must be an Activity, and
 * NetworkGuard creates this listener only after checking that.
 */
package com.zalnera.androidphone.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.androidphone.utils.ConfirmListener;

final class ExitToMainListener implements ConfirmListener {
    final Context context;

    ExitToMainListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        ActivityNavigator.launch((Activity) context, MainFragmentActivity.class);
        ((Activity) context).finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
