/*
 * Runs on the UI thread for UpdateCheckTask. As in ManualUpdateListener,
 * AppConfig.isCldctrlUpdate360 chooses between UpdateDialogs.checkUpdates and
 * UpdateManager2.showUpdateIfNeeded.
 */
package com.zalnera.androidphone.update;

import com.zalnera.android.util.AppConfig;

import java.util.ArrayList;

class UpdateDialogPoster implements Runnable {
    final UpdateCheckTask owner;
    final ArrayList updateList;

    UpdateDialogPoster(UpdateCheckTask owner, ArrayList list) {
        this.owner = owner;
        this.updateList = list;
    }

    public void run() {
        if (AppConfig.isCldctrlUpdate360(owner.activity)) {
            UpdateDialogs.checkUpdates(updateList, owner.activity);
        } else {
            UpdateManager2.showUpdateIfNeeded(updateList, owner.activity);
        }
    }
}
