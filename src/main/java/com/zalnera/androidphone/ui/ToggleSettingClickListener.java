/*
 * Flips the toggle on click and writes the matching value through PrefsHelper.setSkip: checked
 * becomes unchecked and stores false, and unchecked becomes checked and stores true.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

class ToggleSettingClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggle;

    ToggleSettingClickListener(SettingsActivity activity, ToggleButton toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    public void onClick(View v) {
        if (toggle.isChecked()) {
            toggle.setChecked(false);
            com.jalvatia.v4.prefs.PrefsHelper.setSkip(activity, false);
        } else {
            toggle.setChecked(true);
            com.jalvatia.v4.prefs.PrefsHelper.setSkip(activity, true);
        }
    }
}
