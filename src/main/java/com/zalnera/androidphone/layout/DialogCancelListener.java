/*
 * On click, finishes the dialog activity with RESULT_CANCELED and no data, which a starter using
 * startActivityForResult receives in onActivityResult.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

/* package */class DialogCancelListener implements View.OnClickListener {

    final SimpleDialogActivity activity;

    /* package */DialogCancelListener(SimpleDialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_CANCELED, null);
        this.activity.finish();
    }
}
