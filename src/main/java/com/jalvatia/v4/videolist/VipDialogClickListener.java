/*
 * Click handler for the VIP dialog's yes button: opens VipActivity through ActivityNavigator, then
 * dismisses the dialog it was built with, using the Context passed in by showVipDialog.
 */
package com.jalvatia.v4.videolist;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.VipActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;

final class VipDialogClickListener implements View.OnClickListener {

    private final Context context;

    private final AlertDialog dialog;

    VipDialogClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Context context = this.context;

        ActivityNavigator.launch(context, VipActivity.class, null);

        // Uses dismiss rather than cancel, so any cancel listener on the dialog does not fire.
        dialog.dismiss();
    }
}
