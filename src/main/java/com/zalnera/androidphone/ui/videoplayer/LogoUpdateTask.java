/*
 * Swaps the player logo to a new PlayInfo2. It hides the logo, then either clears it with
 * display(null) when there is no info or location, or stores the info and displays its png image
 * URL.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.PlayInfo2;

class LogoUpdateTask implements Runnable {
    final PlayerLogo logo;
    final PlayInfo2 logoInfo;

    LogoUpdateTask(PlayerLogo logo, final PlayInfo2 logoInfo) {
        this.logo = logo;
        this.logoInfo = logoInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hide the logo and clear its info first, so no earlier logo stays on screen.
        logo.setVisibility(View.INVISIBLE);
        logo.logoInfo = null;
        if (this.logoInfo == null || this.logoInfo.location == null) {
            this.logo.display((String) null);
            return;
        }
        // logoInfo is set before display so that code reading logo.logoInfo.location, such as
        // LogoLayoutTask, sees the new location.
        this.logo.logoInfo = this.logoInfo;
        String logoPng = this.logoInfo.location.imageUrls.get("png");
        AppLog.error("logo:" + logoPng);
        this.logo.display(logoPng);
    }
}
