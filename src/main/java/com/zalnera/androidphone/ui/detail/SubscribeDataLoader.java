/*
 * Background task that fetches one page of subscriptions, on page 0 also reloading album and video
 * play history into the activity, then posts message 1 with a vid-keyed map, or message 2 when the
 * page is null or empty, to the activity's handler.
 */
package com.zalnera.androidphone.ui.detail;

import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.history.HistoryManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.HashMap;
import java.util.List;

class SubscribeDataLoader implements Runnable {
    final SubscribeActivity activity;
    final int page;

    SubscribeDataLoader(SubscribeActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        List<VideoInfo> list = activity.subscribeManager.getSubscribes(page);

        if (page == 0) {
            activity.loadedAlbumInfos = SyncStore.getInstance(activity.getApplicationContext()).getRecentList(
                    UserPrefs.getUsername(activity.getApplicationContext()));
            HistoryManager historyManager = new HistoryManager(activity.getApplicationContext());
            activity.loadedVideoInfos = historyManager.getAllRecords();
        }
        if (list == null || list.isEmpty()) {
            activity.handler.sendEmptyMessage(2);
        } else {
            HashMap<Long, VideoInfo> map = new HashMap<Long, VideoInfo>();
            for (VideoInfo videoInfo : list) {
                // A later entry with the same vid replaces an earlier one, so the map can hold
                // fewer entries than the list.
                map.put(videoInfo.getVid(), videoInfo);
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(1, map));
        }
    }
}
