/*
 * Turns a tap on the back button into the host activity's back press; this requires the view's
 * context to be an Activity.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final BackButton backButton;

    BackButtonClickListener(BackButton backButton) {
        this.backButton = backButton;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.backButton.getContext()).onBackPressed();
    }
}
