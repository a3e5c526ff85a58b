/*
 * Handles the cancel button of the dialog from UpdateManager2.showUpdateDialog. On the startup
 * screen, a forced update exits the whole app, and a soft update records its distVersionName in
 * UpdatePrefs so it is not offered again. The dialog is always dismissed.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;

final class CancelClickListener implements View.OnClickListener {
    final Activity activity;
    final UpdateInfo info;
    final Dialog dialog;

    CancelClickListener(final Activity activity, UpdateInfo updateInfo, Dialog dialog) {
        this.activity = activity;
        this.info = updateInfo;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (activity instanceof MainFragmentActivity) {
            if (info.model == UpdateInfo.MODEL_MUST) {
                AppHelper.getInstance().exitApp(activity);
            } else if (info.model == UpdateInfo.MODEL_SOFT) {
                UpdatePrefs.saveFlag(activity, info.distVersionName, true);
            }
        }
        dialog.dismiss();
    }
}
