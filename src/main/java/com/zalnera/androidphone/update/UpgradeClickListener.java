/*
 * Handles the upgrade button of the update dialog. It passes the entry to
 * UpdateManager2.startDownload, records an update_button_click event whose label depends on
 * whether the screen is MainFragmentActivity, then dismisses the dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.jalvatia.v4.login2.LoginUtils;

final class UpgradeClickListener implements View.OnClickListener {
    final Activity activity;
    final UpdateInfo info;
    final Dialog dialog;

    UpgradeClickListener(Activity activity, UpdateInfo updateInfo, Dialog dialog) {
        this.activity = activity;
        this.info = updateInfo;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        UpdateManager2.startDownload(activity, info);
        if (activity instanceof MainFragmentActivity) {
            LoginUtils.recordUmengEvent(activity, "update_button_click", "启动时直接升级");
        } else {
            LoginUtils.recordUmengEvent(activity, "update_button_click", "P菜单直接升级");
        }
        dialog.dismiss();
    }
}
