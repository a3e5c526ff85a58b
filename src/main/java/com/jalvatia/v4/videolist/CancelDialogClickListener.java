/*
 * Click handler that cancels the AlertDialog it was built with; showVipDialog attaches it to the
 * dialog's no button.
 */
package com.jalvatia.v4.videolist;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    
    private final AlertDialog dialog;

    CancelDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       
        dialog.cancel();
    }
}
