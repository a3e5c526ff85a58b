/*
 * On a long press, shows AboutUsActivity's progress dialog before starting its check, and returns
 * true so the press counts as consumed.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class AboutUsLongClickListener implements View.OnLongClickListener {

    final AboutUsActivity activity;

    AboutUsLongClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        activity.showProgressDialog();
        activity.startCheck();
        return true;
    }
}
