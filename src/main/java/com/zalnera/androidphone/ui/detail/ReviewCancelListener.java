/*
 * Dialog button handler that closes the review screen by finishing its activity, whichever dialog
 * or button invoked it.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;

class ReviewCancelListener implements DialogInterface.OnClickListener {

    final ReviewActivity activity;

    ReviewCancelListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
