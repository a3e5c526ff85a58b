/*
 * Click handler that switches the owning cloud activity into or out of manage mode by calling its
 * toggle method.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CloudBaseActivity activity;

    ActionClickListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleManageMode();
    }
}
