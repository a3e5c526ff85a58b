/*
 * Closes the given dialog when the view it is attached to is tapped; nothing else happens on the
 * click.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MyChannelDetailActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(MyChannelDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
