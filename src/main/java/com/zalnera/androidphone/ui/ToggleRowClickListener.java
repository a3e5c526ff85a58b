package com.zalnera.androidphone.ui;

import android.view.View;

class ToggleRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ToggleRowClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Flips pushToggle and reports the new state to the activity, so a tap anywhere on the row acts
     * like the switch.
     */
    @Override
    public void onClick(View view) {
        if (activity.pushToggle.isChecked()) {
            activity.pushToggle.setChecked(false);
            activity.onToggleChanged(false);
        } else {
            activity.pushToggle.setChecked(true);
            activity.onToggleChanged(true);
        }
    }
}
