/*
 * Background thread that loads the channel list for CategoryGridActivity. It first posts the list
 * cached by ChannelManager, then fetches a fresh list with CategoryApi and saves it. The fresh
 * list is put on screen only when the cache gave nothing. Message 1 means categoryList is ready,
 * and message 2 means no list could be obtained.
 */
package com.zalnera.androidphone.ui.category;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.data.CategoryApi;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.Playlist2;

class CategoryGridChannelLoader extends Thread {

    /**
     * Held weakly so that this thread does not keep the activity alive.
     */
    private final WeakReference<CategoryGridActivity> activityRef;

    public CategoryGridChannelLoader(CategoryGridActivity act) {
        activityRef = new WeakReference<CategoryGridActivity>(act);
    }

    @Override
    public void run() {
        try {
            ChannelManager channelManager = new ChannelManager(activityRef.get());
            ArrayList<Playlist2> list = channelManager.getChannelList();

            if (list != null && !list.isEmpty()) {
                // Hidden items are filtered out before the list is handed to the activity.
                list = activityRef.get().removeHiddenItems(list);
                activityRef.get().categoryList = list;
                activityRef.get().handler.sendEmptyMessage(1);
            }

            list = CategoryApi.fetchCategories("aphone", "4");
            if (list != null && !list.isEmpty()) {
                AppLog.error("list.size()：" + list.size());
                for (Playlist2 playlist : list) {
                    AppLog.error(playlist.getCount() + "," + playlist.getTitle());
                }
                channelManager.saveChannels(list);

                // A cached list already on screen is kept; the fetched list is only saved, and
                // later runs read it from the cache.
                if (activityRef.get().categoryList == null) {
                    list = activityRef.get().removeHiddenItems(list);
                    activityRef.get().categoryList = list;
                    activityRef.get().handler.sendEmptyMessage(1);
                }
                return;
            }

            // Reached when the fetch returned null or empty; message 2 is sent only if the cache
            // gave nothing either.
            if (activityRef.get().categoryList == null) {
                activityRef.get().handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
            CategoryGridActivity act = activityRef.get();
            if (act != null && act.categoryList == null) {
                act.handler.sendEmptyMessage(2);
            }
        }
        // Reached whenever the fetch did not return a non-empty list, even if the cache supplied
        // one.
        AppLog.error("download channel type fail");
     }
}
