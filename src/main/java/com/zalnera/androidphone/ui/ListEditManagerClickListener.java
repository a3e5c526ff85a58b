/*
 * Routes clicks from ListEditManager's three buttons by comparing view ids, then works directly on
 * the manager's package-level state and methods.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class ListEditManagerClickListener implements View.OnClickListener {

    final ListEditManager manager;

    ListEditManagerClickListener(ListEditManager manager) {
        this.manager = manager;
    }

    public void onClick(View view) {
        boolean flag = true;
        int i = view.getId();

        if (i == manager.deleteButton.getId()) {
            manager.deleteSelected();
        } else if (i == manager.selectAllButton.getId()) {
            if (null != manager.items && manager.items.size() > 0) {
                // 如果已全选则反选
                if (null != manager.selectedIndices && manager.selectedIndices.size() == manager.items.size()) {
                    // If every item is already selected the click clears all flags, otherwise it
                    // sets them all; e.g. 3 of 3 selected clears, 1 of 3 selects all.
                    flag = false;
                }
                if (null != manager.selected) {
                    int count = manager.selected.size();
                    for (int j = 0; j < count; j++) {
                        manager.selected.set(j, flag);
                    }
                }

                // Same refresh order as ListEditManager.selectItem, so indices are rebuilt before
                // the delete button and select-all label read them.
                manager.refreshSelectionCount();
                manager.collectSelectedIndices();
                manager.refreshDeleteEnabled();
                manager.updateSelectAllText();
                manager.adapter.notifyDataSetChanged();
            }
        } else if (i == manager.editButton.getId()) {
            if (null != manager.editModeListener) {
                // The listener receives the mode about to be entered, before resetEditMode toggles
                // it.
                manager.editModeListener.onEditModeChanged(!manager.editMode);
            }

            manager.resetEditMode();
        }
    }
}
