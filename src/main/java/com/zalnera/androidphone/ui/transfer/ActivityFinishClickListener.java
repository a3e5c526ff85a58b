/*
 * Dialog button listener that finishes the held activity whenever any button is pressed, because
 * the button index is ignored.
 */
package com.zalnera.androidphone.ui.transfer;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
    
}
