/*
 * Turns update-check results into AboutUsActivity.checkState: 1 when UpdateManager2.shouldUpdate
 * is true, else 0. It then refreshes the about list, so the adapter redraws the update icon and a
 * later tap takes the matching branch.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.update.UpdateCallback2;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager2;

import java.util.ArrayList;

    class UpdateCheckCallback extends UpdateCallback2 {

        final AboutUsActivity activity;

        UpdateCheckCallback(AboutUsActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onResult(ArrayList<UpdateInfo> result) {
            activity.checkState = UpdateManager2.shouldUpdate(result, activity) ? 1 : 0;
            // When the adapter is not set yet, only checkState changes, and the list shows the new
            // value the next time it builds its rows.
            if (activity.settingsAdapter != null) activity.settingsAdapter.notifyDataSetChanged();
        }
    }
