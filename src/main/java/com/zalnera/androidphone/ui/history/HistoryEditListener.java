/*
 * Relays adapter selection events to the history screen: an empty list ends edit mode, and each
 * selection change updates the delete and select-all button labels.
 */
package com.zalnera.androidphone.ui.history;

import com.zalnera.androidphone.ui.download.SelectionListener;

class HistoryEditListener implements SelectionListener {

    final HistoryActivity activity;

    HistoryEditListener(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.setEditing(false);
    }

    @Override
    public void onSelectionChanged(int selected_count, boolean allSelected) {
        activity.updateSelectionButtons(selected_count, allSelected);
    }

}
