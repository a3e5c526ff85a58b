/*
 * Handles taps on the edit header by asking the history screen to leave edit mode and hide the
 * edit bars.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class ExitEditClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    ExitEditClickListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditing(false);
    }

}
