/*
 * Background thread that loads the message-box items for CategoryGridActivity. Cached notes from
 * ChannelManager are posted first, then a fresh list is fetched through DataFacade and saved. The
 * activity's channels field holds the result, and message 3 tells the handler to schedule
 * auto-scrolling.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.ContentItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 获取消息框consume内容的线程.
 */
class CategoryGridNoteLoader extends Thread {

    /**
     * Held weakly so that this thread does not keep the activity alive.
     */
    private final WeakReference<CategoryGridActivity> activityRef;

    public CategoryGridNoteLoader(CategoryGridActivity act) {
        activityRef = new WeakReference<CategoryGridActivity>(act);
    }

    @Override
    public void run() {
        try {
            ChannelManager channelManager = new ChannelManager(activityRef.get());
            ArrayList<ContentItem> list = channelManager.getNoteList();

            if (list != null && !list.isEmpty()) {
                activityRef.get().channels = list;
                activityRef.get().handler.sendEmptyMessage(3);
            }

            DataFacade dataFacade = DataFacade.getInstance(activityRef.get());
            list = dataFacade.fetchSubChannels("http://app.portal.example/mtbu_msg/aphone");
            if (list != null && !list.isEmpty()) {
                AppLog.error("list.size()：" + list.size());
                channelManager.saveNotes(list);

                // The fetched list is only put on screen if the cache supplied nothing; otherwise
                // it is just saved for later runs.
                if (activityRef.get().channels == null) {
                    activityRef.get().channels = list;
                    activityRef.get().handler.sendEmptyMessage(3);
                }
                return;
            }
        } catch (Exception e) {
            // Failures are only logged here; unlike the channel loader, this thread posts no
            // failure message.
            AppLog.error(e.toString());
        }
        AppLog.error("download note item fail");
    }
}
