/*
 * Bind-page button handler that sends the pager back to the login page through showGuidePage,
 * dropping every later page.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    ManageClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGuidePage();
    }

}
