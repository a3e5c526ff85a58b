/*
 * Starts live playback of a reminded program and, if a stored alarm matches it, updates that
 * alarm's state with the current time. Any failure along the way is logged and swallowed.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveProgramEntry;

import java.util.Date;

class PlayAlarmClickListener implements View.OnClickListener {

    final MtbuTVListAdapter adapter;
    final LiveProgramEntry program;

    PlayAlarmClickListener(MtbuTVListAdapter adapter, LiveProgramEntry program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        try {
            LiveInfo group = new LiveInfo();
            // Only the channel id, parsed to a long, and the title are filled in for playback.
            group.setChannelId(NumberUtil.parseLong(program.getChannelId()));
            group.setTitle(program.getTitle());

            adapter.activity.playLive(group, adapter.channelType, false);
            // Lookup uses the same ":00"-suffixed start-time key the set listener stored, so a
            // program without a reminder plays with no state update and no event.
            int id = adapter.dao.findAlarmId(program.getChannelId() , program.getStartTime() + ":00");
            if (id > -1) {
                adapter.dao.updateAlarmState(
                    program.getChannelId(),
                    program.getStartTime() + ":00",
                    new Date().getTime(), 1);
                LoginUtils.recordUmengEventName(adapter.activity, "live_alarm_play");
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

}
