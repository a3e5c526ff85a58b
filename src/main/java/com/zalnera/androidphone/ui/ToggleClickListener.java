/*
 * Makes a tap on a settings row flip the activity's bgToggle, so the whole row acts like the
 * switch. setChecked then triggers any change listener attached to it.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.bgToggle.isChecked()) {
            activity.bgToggle.setChecked(false);
        } else {
            activity.bgToggle.setChecked(true);
        }
    }
}
