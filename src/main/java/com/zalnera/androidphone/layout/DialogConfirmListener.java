/*
 * On click, finishes the dialog activity with RESULT_OK and no data intent, so a caller that
 * started it for a result sees confirmation.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

/* package */class DialogConfirmListener implements View.OnClickListener {

    final SimpleDialogActivity activity;

    /* package */DialogConfirmListener(SimpleDialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK, null);
        this.activity.finish();
    }
    
}
