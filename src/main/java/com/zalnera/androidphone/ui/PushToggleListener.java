/*
 * Applies the push-notification switch. It stores the choice and forces the background-push switch
 * off when push is turned off. It then starts or stops the push service depending on the
 * auto-download setting.
 */
package com.zalnera.androidphone.ui;

import android.widget.CompoundButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.jalvatia.v4.prefs.PrefsHelper;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PushToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrefsHelper.setPushReceived(activity, isChecked);
        // Turning push off also unchecks bgToggle. Turning push on leaves bgToggle as it was.
        if (!isChecked && activity.bgToggle.isChecked()) {
            activity.bgToggle.setChecked(false);
        }
        // Push starts only when auto-download is on and the flag just saved reads true. Every
        // other combination stops it.
        if (DownloadConfig.getInstance(activity).isAutoDownload() && PrefsHelper.isPushReceived(activity)) {
            AppLog.error("push server start");
            PushReceiver.startPush(activity.getApplicationContext());
        } else {
            PushReceiver.stopPush(activity.getApplicationContext());
        }
    }
}
