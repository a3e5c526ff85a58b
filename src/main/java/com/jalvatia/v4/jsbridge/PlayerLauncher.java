/*
 * Holds an activity and a live flag, and launchPlayer posts a PlayerLaunchTask to that activity's
 * UI thread, so callers on other threads can request a player screen.
 */
package com.jalvatia.v4.jsbridge;

import android.app.Activity;

public class PlayerLauncher
{
    Activity activity;
    boolean live;

    public PlayerLauncher(Activity activity)
    {
        this(activity, false);
    }

    public PlayerLauncher(Activity activity, boolean live)
    {
        this.activity = activity;
        this.live = live;
    }

    public void launchPlayer(int vid, String showPlayerFlag, String detailFlag)
    {
        // The two flags come in as showPlayer, detail but the task constructor takes detail,
        // showPlayer, so they are swapped here on purpose.
        activity.runOnUiThread(new PlayerLaunchTask(this, vid, detailFlag, showPlayerFlag));
    }
}
