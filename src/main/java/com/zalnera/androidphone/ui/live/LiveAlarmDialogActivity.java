/*
 * Alert shown when a reserved live program starts. It reads vid, title, start_time and view_from
 * from the launching intent and marks the reservation in LiveReserveStore with the current time
 * and flag 0. It then shows a message containing the start time as hours and minutes. The watch
 * button hands these values to WatchAlarmClickListener, and the cancel button uses
 * CloseAlarmDialogClickListener.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.stream.LiveInfo;

import java.util.Date;

/**
 * 直播预约的提醒框，ref {@link LiveAlarmReceiver}
 */
public class LiveAlarmDialogActivity extends BaseActivity {
    private View cancelButton;
    private TextView messageView;
    private View watchButton;
    LiveReserveStore alarmDao;

    /**
     * Uses the same extras that LiveActivity.playLive sets, so the player receives the program and
     * its source code in one format.
     */
    final void startPlayer(Context context, LiveInfo item, int from) {
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_LiveVideo", item);
        intent.putExtra("view_from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.error("broadcast:onCreate");
        setContentView(R.layout.live_alarm_dialog);
        alarmDao = new LiveReserveStore(this);

        messageView = (TextView) findViewById(R.id.msg_notice);

        watchButton = findViewById(R.id.btn_alarm_watch);
        cancelButton = findViewById(R.id.btn_alarm_cancel);

        // The launching intent must carry extras; getExtras returns null when it has none.
        Bundle extras = getIntent().getExtras();
        String vid = extras.getString("vid");
        String title = extras.getString("title");
        String startTime = extras.getString("start_time");

        // getInt yields 0 when view_from is absent.
        int viewFrom = extras.getInt("view_from");

        String time = DateUtils3.convertDateFormat(startTime,
                "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // Flag 0 is written when the alert appears. LiveAlarmHelperActivity writes 1 when a
        // reservation is played from its list.
        alarmDao.updateReserve(vid, startTime, new Date().getTime(), 0);
        messageView.setText(getString(R.string.msg_live_start, time, title));
        watchButton.setOnClickListener(new WatchAlarmClickListener(this, vid, title, viewFrom, startTime));
        cancelButton.setOnClickListener(new CloseAlarmDialogClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppLog.error("broadcast:onResumse");
    }

}
