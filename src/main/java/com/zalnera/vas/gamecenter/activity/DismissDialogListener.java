/*
 * Closes the activity's current dialog on click and does nothing else; activity.dialog must
 * already be set when a click arrives.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final GCMainActivity activity;

    DismissDialogListener(GCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
