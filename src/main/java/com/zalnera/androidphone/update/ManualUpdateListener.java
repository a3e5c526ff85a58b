/*
 * Receives the list from a manual check, on the UI thread. When shouldUpdate finds an applicable
 * entry, AppConfig.isCldctrlUpdate360 picks UpdateDialogs.checkUpdates or
 * UpdateManager2.showUpdateIfNeeded. Otherwise a short toast reports no new version, with the
 * installed version name.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;

final class ManualUpdateListener extends UpdateCallback2 {
    final Activity activity;

    ManualUpdateListener(Activity activity) {
        this.activity = activity;
    }

    public void onResult(ArrayList<UpdateInfo> list) {
        if (UpdateManager2.shouldUpdate(list, activity)) {
            if (AppConfig.isCldctrlUpdate360(activity)) {
                UpdateDialogs.checkUpdates(list, activity);
            } else {
                UpdateManager2.showUpdateIfNeeded(list, activity);
            }
        } else {
            String str = activity.getString(R.string.no_new_version2, AppHelper.getVersionName(activity));
            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
        }
    }
}
