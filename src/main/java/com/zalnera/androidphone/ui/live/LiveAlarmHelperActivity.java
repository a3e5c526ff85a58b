/*
 * Lists the user's live reservations from LiveReserveStore, ordered by start time, and lets each
 * one be played or removed. refreshAlarms reloads the list, marks every reservation as read, and
 * rebuilds both the adapter and the ListEditManager that drives edit mode. When the list is empty,
 * the edit button is hidden and disabled. Removing a reservation cancels its scheduled alarm,
 * deletes the stored row and drops it from the in-memory list. Playing one marks it with flag 1
 * and opens LiveDetailActivity.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.ui.ListEditManager;
import com.zalnera.androidphone.ui.ListEditManagerBuilder;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveReserve;
import com.jalvatia.v4.login2.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 直播预约列表
 */
public class LiveAlarmHelperActivity extends BaseActivity {

    /**
     * Source code 32 is sent with every detail intent and every alarm cancel from this screen.
     */
    private static int viewFrom = 32; // 直播预约
    private EditButton editButton;
    private ArrayList<LiveReserve> alarms;
    LiveAlarmHelperAdapter adapter;
    private ListView listView;
    LiveReserveStore alarmDao;
    ListEditManager editMenu;

    /**
     * 取消直播预约
     */
    void cancelAlarm(LiveReserve alarm) {
        // An id below 0 means the store has no matching row, so no alarm is cancelled and no event
        // is recorded.
        int id = alarmDao.getReserveId(alarm.getVid(), alarm.getStartTime());

        if (id > -1) {
            LiveAlarmReceiver.cancelAlarm(this, alarm.getVid(),
                    alarm.getTitle(), alarm.getStartTime(), viewFrom, id);

            LoginUtils.recordUmengEventName(this, "live_alarm_cancel");

        }
    }

    private void openDetail(LiveInfo video, int type, String cid) {
        Intent detail = new Intent(this, LiveDetailActivity.class);
        detail.putExtra("video", video);
        detail.putExtra("view_from", viewFrom);
        detail.putExtra("show_player", type);
        detail.putExtra("cid", cid);
        startActivity(detail);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AlarmItemClickListener(this));
    }

    public void playFromAlarm(LiveInfo video, int type, String cid) {
        openDetail(video, type, cid);
        LoginUtils.recordUmengEventName(this, "live_alarm_play");
    }

    /**
     * For playback, the start and end strings are split at their first space into a date and
     * times. E.g. "<day> 19:30:00" gives date "<day>" and startTime "19:30:00". If either string
     * lacks a space, none of the three fields is set.
     */
    public void playAlarmVideo(LiveReserve r, boolean isPlayback) {
        if (r != null) {
            LiveInfo video = new LiveInfo();
            if (isPlayback) {
                String startStr = r.getStartTime();
                String endStr = r.getEndTime();
                if (startStr != null && endStr != null) {
                    int startSpace = startStr.indexOf(" ");
                    int endSpace = endStr.indexOf(" ");
                    if (startSpace != -1 && endSpace != -1) {
                        video.date = startStr.substring(0, startSpace);
                        video.startTime = startStr
                                .substring(startSpace + 1);
                        video.endTime = endStr.substring(endSpace + 1);
                    }
                }
            }
            video.setId(NumberUtil.toInt(r.getVid()));
            video.setName(r.getTitle());
            // Flag 1 marks the reservation as played from this list before the detail screen
            // opens.
            alarmDao.updateReserve(r.getVid(), r.getStartTime(),
                    new Date().getTime(), 1);
            // show_player is passed as 0.
            playFromAlarm(video, 0, r.getCid());
        }
    }

    public void removeAlarm(LiveReserve alarm, boolean refresh) {
        if (alarm != null) {
            // cancelAlarm looks up the row id in the store, so it must run before removeReserve
            // deletes that row.
            cancelAlarm(alarm);
            alarmDao.removeReserve(alarm);
            alarms.remove(alarm);
            // Once the last reservation is gone, a full refresh hides the edit button and clears
            // the adapter. Otherwise the adapter is notified only when the caller asks for it.
            if (alarms.isEmpty()) {
                refreshAlarms();
            } else if (refresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshAlarms() {
        // A new list replaces the old one, and every non-empty reload builds a fresh adapter and
        // edit manager around it.
        alarms = alarmDao.getReservesByStartTime();
        alarmDao.markAllRead();
        if (alarms.isEmpty()) {
            if (adapter != null) {
                // The old adapter is emptied so the list view falls back to its empty view.
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            editButton.setEnabled(false);
            editButton.setVisibility(View.INVISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setEnabled(true);

            adapter = new LiveAlarmHelperAdapter(this, alarms);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            ListEditManagerBuilder builder = new ListEditManagerBuilder();
            builder.setActivity(this).setEditButton(editButton)
                    .setContainer(findViewById(R.id.main_root))
                    .setAdapter(adapter);
            editMenu = new ListEditManager(builder);
            editMenu.setItems(alarms);
            editMenu.setRemoveListener(new AlarmRemovedListener(this));
            adapter.setCallback(editMenu);
        }

    }

    @Override
    public void onBackPressed() {
        // While in edit mode, Back leaves edit mode through the edit button instead of closing the
        // screen.
        if (editMenu != null && editMenu.isEditMode()) {
            editButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_alarm_main);
        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.empty_view));
        alarmDao = new LiveReserveStore(this);
        editButton = (EditButton) findViewById(R.id.edit_btn);
        // refreshAlarms uses listView, alarmDao and editButton, so it runs only after all three
        // are assigned.
        refreshAlarms();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Redraws the rows on return, e.g. after a reservation changed on another screen.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
