/*
 * Flips the toggle on click and saves the new state through AppConfig.save3gNoImage, reading the
 * old state first so the stored value matches the toggle after the click.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppConfig;

class ToggleOptionClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggle;

    ToggleOptionClickListener(SettingsActivity activity, ToggleButton toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    public void onClick(View v) {
        boolean isChecked = toggle.isChecked();
        AppConfig.save3gNoImage(activity, !isChecked);
        toggle.setChecked(!isChecked);
    }
}
