/*
 * Click handler that selects all items in the folder adapter or clears the selection, choosing by
 * the star label's text, and does nothing while the adapter has a playable selection.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final CloudBaseActivity activity;

    SearchClickListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.folderAdapter.hasPlayableSelection()) {
            if (activity.starLabel.getText().toString().equals("")) {
                activity.folderAdapter.selectAll();
            } else {
                activity.folderAdapter.clearSelection();
            }
        }
    }
}
