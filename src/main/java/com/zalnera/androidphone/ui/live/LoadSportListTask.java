/*
 * Background task that gathers sport programs of one category for the activity's selected date and
 * reports through the activity's handler. For today it first fetches and filters yesterday's
 * programs, then appends the selected day's. It then drops paid programs, sorts what is left and
 * posts message 11 with itself when anything remains, or 12 otherwise. The cancel flag is checked
 * after each fetch, so a superseded task sends nothing.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.schedule.Program;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

class LoadSportListTask extends BaseLoadTask {

    /**
     * Held strongly and used only for removePaidPrograms, while every other activity access goes
     * through the weak reference.
     */
    final LiveSportActivity sportActivity;

    private final WeakReference<LiveSportActivity> activityRef;

    private final String category;

    ArrayList<Program> items;

    LoadSportListTask(LiveSportActivity sportActivity,
            LiveSportActivity activity, String category) {
        this.sportActivity = sportActivity;
        this.activityRef = new WeakReference<LiveSportActivity>(activity);
        this.category = category;
    }

    @Override
    public void run() {

        try {

            if (isCancelled())
                return;

            String today = DateUtils3.formatDate(new Date(), "yyyy-MM-dd");

            // 当天还要加上前一天的节目
            if (activityRef.get().date.equals(today)) {
                // Yesterday's list passes through filterLivePrograms and seeds items only when
                // non-empty; selecting any other day skips this fetch and items stays null.
                ArrayList<Program> preItems = DataFacade.getInstance(
                        activityRef.get()).fetchProgramsByCategory(
                        DateUtils3.formatOffsetDate(-1, "yyyy-MM-dd"),
                        category);
                if (isCancelled())
                    return;
                if (preItems != null && !preItems.isEmpty()) {
                    items = LiveSportActivity.filterLivePrograms(preItems);
                }
            }

            // 某天的内容
            ArrayList<Program> temp = DataFacade.getInstance(activityRef.get())
                    .fetchProgramsByCategory(activityRef.get().date, category);

            if (isCancelled()) return;

            // When yesterday's part exists, the selected day's programs are appended to it;
            // otherwise the fetched list, possibly null, becomes items as is.
            if (items != null) {
                if (temp != null) {
                    items.addAll(temp);
                }
            } else {
                items = temp;
            }

            items = sportActivity.removePaidPrograms(items);

            if (items != null && !items.isEmpty()) {
                // Sorting relies on Program's natural ordering.
                Collections.sort(items);
                // The message object is this task, so the handler can check that it is still the
                // activity's programTask.
                Message msg = activityRef.get().handler.obtainMessage(11, this);
                activityRef.get().handler.sendMessage(msg);
            } else {
                Message msg = activityRef.get().handler.obtainMessage(12, this);
                activityRef.get().handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, including one from a cleared weak reference, ends the task with a log
            // entry and no message.
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
