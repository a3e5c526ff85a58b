/*
 * Click handler that closes the AP creation screen by finishing the activity it was built with;
 * nothing else is cleaned up here.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final APCreateActivity activity;

    CancelClickListener(APCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
