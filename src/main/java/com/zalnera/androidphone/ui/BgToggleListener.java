/*
 * Stores the background-push preference through PrefsHelper, with the settings activity as
 * context, whenever the bound switch changes state.
 */
package com.zalnera.androidphone.ui;

import android.widget.CompoundButton;

import com.jalvatia.v4.prefs.PrefsHelper;

class BgToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    BgToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrefsHelper.setPushReceivedInBackground(activity, isChecked);
    }
}
