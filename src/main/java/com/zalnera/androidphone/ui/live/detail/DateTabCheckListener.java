/*
 * Switches the schedule to the day of the checked date tab. The five tab buttons stand for offsets
 * of -2 to +2 days from today. The matching date string is searched for in fragment.days, and the
 * day found becomes selectedDay. The list is then refreshed and the fragment is asked to locate
 * the current program. Finally the same button in the adapter's header is checked, so both tab
 * groups agree.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveDay;

import java.util.Date;
import java.util.List;

class DateTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final LiveDetailFragment fragment;

    DateTabCheckListener(LiveDetailFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // selectedDay is cleared and the list refreshed first, so with no days, or with no
        // matching day, the schedule group shows no rows.
        fragment.selectedDay = null;
        if (fragment.commentAdapter != null) {
            fragment.commentAdapter.notifyDataSetChanged();
        }
        if (fragment.days == null || fragment.days.isEmpty()) {
            return;
        }
        int[] btnIds = new int[]{
                R.id.btn_before_before_yesterday, R.id.btn_yesterday, R.id.btn_today,
                R.id.btn_tomorrow, R.id.btn_after_tomorrow
        };
        for (int i = 0; i < btnIds.length; i++) {
            int btnId = btnIds[i];
            if (btnId == checkedId) {
                fragment.selectedDay = null;
                // The button's index minus 2 is the day offset: index 0 gives two days ago and
                // index 4 the day after tomorrow. Index 2 uses today directly.
                Date selected = i == 2 ? new Date() : DateUtils3.addDays(new Date(), i
                        - 2);
                String date = NumberUtil.formatDate(selected,
                        "yyyy-MM-dd");
                List<LiveDay> days = fragment.days;
                for (LiveDay day : days) {
                    if (day != null && date != null
                            && date.equals(day.getDate())) {
                        fragment.selectedDay = day;
                        break;
                    }
                }
                if (fragment.commentAdapter != null) {
                    fragment.commentAdapter.notifyDataSetChanged();
                    try {
                        fragment.locateCurrentEpisode();
                    } catch (Exception e) {
                        AppLog.e("" + e);
                    }
                }
                break;
            }
        }
        View headerView = fragment.commentAdapter != null ? fragment.commentAdapter.getHeaderView() : null;
        if (headerView != null) {
            RadioButton button = (RadioButton) headerView.findViewById(checkedId);
            button.setChecked(true);
        }
    }
}
