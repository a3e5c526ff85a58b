package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;

/**
 * Dialog form of InputFocusListener: on focus the keyboard comes up with the dialog; on focus
 * loss the dialog is dismissed if it is still showing.
 */
final class DialogFocusListener implements OnFocusChangeListener {
    final Dialog dialog;
    final Activity activity;

    DialogFocusListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View contentView, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if (dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
