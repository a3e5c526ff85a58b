/*
 * Handles the delete button: when an adapter exists it deletes the checked history entries, then
 * leaves edit mode.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    DeleteClickListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            activity.adapter.deleteSelected();
            activity.setEditing(false);
        }
    }

}
