/*
 * Maps taps on the cloud entry menu by row position. Row 0 opens the manage screen through the
 * activity. Rows 1 and 2 launch the play history and star list screens with a transition. Any
 * other position does nothing.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.utils.ActivityNavigator;

class CloudEntryItemClickListener implements AdapterView.OnItemClickListener {

    final CloudEntryActivity activity;

    CloudEntryItemClickListener(CloudEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.openManageActivity();
                break;

            case 1:
                ActivityNavigator.launchWithTransition(activity.hostActivity, CloudPlayHistoryActivity.class);
                break;

            case 2:
                ActivityNavigator.launchWithTransition(activity.hostActivity, StarListActivity2.class);
                break;
        }
    }
}
