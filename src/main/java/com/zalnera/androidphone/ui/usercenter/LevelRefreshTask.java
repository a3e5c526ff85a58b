package com.zalnera.androidphone.ui.usercenter;

/**
 * Re-reads the level screen's values after a grade refresh, on the UI thread.
 */
class LevelRefreshTask implements Runnable {
    final UserLevelActivity activity;

    LevelRefreshTask(UserLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshViews();
    }
}
