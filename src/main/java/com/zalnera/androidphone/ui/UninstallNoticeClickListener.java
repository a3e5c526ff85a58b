/*
 * Launches SimpleDialogActivity to show a fixed notice about storage removed on uninstall, passing
 * the notice under the "content" extra.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialogActivity;

class UninstallNoticeClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    UninstallNoticeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The warning opens only when internalToggle is unchecked at tap time.
        if (!activity.internalToggle.isChecked()) {
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putString("content", "注意: 卸载应用后此位置保存内容可能被删除！");
            intent.putExtras(args);
            intent.setClass(activity, SimpleDialogActivity.class);
            // Request code 1011 lets the activity recognise this dialog's result when it returns.
            // The toggle is not changed here.
            activity.startActivityForResult(intent, 1011);
        }
    }
}
