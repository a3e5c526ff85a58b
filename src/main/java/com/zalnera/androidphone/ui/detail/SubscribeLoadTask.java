/*
 * Background task that reloads only album and video play history into the activity's loaded lists
 * and then posts message 3; unlike SubscribeDataLoader it fetches no subscriptions and ignores the
 * page.
 */
package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;

class SubscribeLoadTask implements Runnable {
    final SubscribeActivity activity;

    SubscribeLoadTask(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadedAlbumInfos = SyncStore.getInstance(activity.getApplicationContext()).getRecentList(UserPrefs.getUsername(activity.getApplicationContext()));
        HistoryManager historyManager = new HistoryManager(activity.getApplicationContext());
        activity.loadedVideoInfos = historyManager.getAllRecords();

        activity.handler.sendEmptyMessage(3);
    }
}
