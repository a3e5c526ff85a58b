/*
 * Handles the edit button by asking the history screen to enter edit mode, which it refuses for an
 * empty list.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class EnterEditClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    EnterEditClickListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditing(true);
    }

}
