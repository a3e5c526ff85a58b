/*
 * Periodically refreshes the program list. On message 0 it takes the date of fragment.days entry
 * 2, joins it with the start time of fragment.selectedEpisode, and redraws the list if that moment
 * has passed, so statuses move on. It then posts message 0 to fragment.handler again after 10
 * seconds, keeping the check repeating.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.NumberUtil;

import java.util.Date;

class RefreshHandler extends Handler {

    final LiveDetailFragment fragment;

    RefreshHandler(LiveDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message message) {
        if (message.what == 0) {
            Date now = new Date();
            if (fragment.days != null) {
                if (fragment.days.size() >= 3 && fragment.days.get(2) != null && fragment.selectedEpisode != null) {
                    String date = fragment.days.get(2).getDate();
                    date = date + " " + fragment.selectedEpisode.getStartTime();
                    Date start = NumberUtil.parseDate(date, "yyyy-MM-dd HH:mm:ss");
                    if (start.compareTo(now) < 0) {
                        fragment.commentAdapter.notifyDataSetChanged();
                    }
                }
            }
            fragment.handler.sendEmptyMessageDelayed(0, 10000l);
        }
    }
}
