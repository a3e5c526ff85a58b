/*
 * Handles the settings screen's About Us tap: it launches AboutUsActivity, then reports the click
 * to LoginUtils with a fixed event key and menu label.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements android.view.View.OnClickListener {

    final SettingsActivity activity;

    AboutUsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
        com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "p_menu_buttons_click", "P菜单：关于我们");
    }
}
