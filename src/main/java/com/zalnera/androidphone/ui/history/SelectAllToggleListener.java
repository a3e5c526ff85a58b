/*
 * Toggles the whole selection from the select-all button: if every row is checked it clears all
 * checks, otherwise it checks every row.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

class SelectAllToggleListener implements View.OnClickListener {

    final HistoryActivity activity;

    SelectAllToggleListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            if (activity.adapter.isAllSelected()) {
                activity.adapter.deselectAll();
            } else {
                activity.adapter.selectAll();
            }
        }
    }

}
