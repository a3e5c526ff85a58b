/*
 * Turns a list of LiveReserve entries into rows, each with a cover image, a formatted time and one
 * action button. getView builds or reuses a LiveAlarmViewHolder that receives this adapter. How
 * the button looks and whether it takes clicks depends on the status from LiveStatus and on
 * whether the ListEditManager callback is in edit mode. notifyDataSetChanged drops entries that
 * are over and cannot be replayed, and it moves entries that are live now to the front. While
 * doing this it keeps the callback's selection indices in step with each removal and move. The now
 * field is the shared clock for these checks.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.ListEditManager;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.stream.LiveReserve;

import java.util.ArrayList;
import java.util.Date;

public class LiveAlarmHelperAdapter extends ArrayAdapter<LiveReserve> {
    /**
     * Both fields are set by the constructor and belong to this adapter alone.
     */
    LiveReserveStore helper;
    LiveAlarmHelperActivity activity;
    ArrayList<LiveReserve> alarms;
    private ListEditManager callback;
    /**
     * Reference time for isReplayable and isAlarmActive. It is set at construction and refreshed
     * only at the start of notifyDataSetChanged, so every check between two refreshes uses the
     * same instant.
     */
    private Date now;

    public LiveAlarmHelperAdapter(LiveAlarmHelperActivity activity, ArrayList<LiveReserve> alarms) {
        super(activity, R.layout.past_program_item_view, alarms);
        this.now = new Date();
        this.activity = activity;
        this.alarms = alarms;
        helper = new LiveReserveStore(activity);
    }

    /**
     * Only types "101", "102" and ScreenUtil.TYPE_OTHER can be replayed. Even then,
     * DateUtils3.daysBetween from the start time to the date part of now must give -2 or more. Any
     * other type returns false at once.
     */
    private boolean isReplayable(LiveReserve alarm) {
        String vType = alarm.getType();
        if ("101".equals(vType) || "102".equals(vType) || ScreenUtil.TYPE_OTHER.equals(vType)) {
            String nowDate = DateUtils3.formatDate(now, "yyyy-MM-dd");
            if (DateUtils3.daysBetween(alarm.getStartTime(), nowDate) >= -2L) {
                return true;
            }

        }
        return false;
    }

    public void bindButton(Button button, LiveReserve alarm, AsyncImageView coverView) {
        // computeStatus returns the label and leaves the numeric status in the static
        // LiveStatus.liveStatus, which is read on the next line, so no other status computation
        // may run in between.
        String text = LiveStatus.computeStatus(alarm.getStartTime(), alarm.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        int status = LiveStatus.liveStatus;


        // A non-empty cover URL is loaded rounded, with the default icon as placeholder. Otherwise
        // a fixed drawable is chosen by type: "100" and "104" each have their own, and every other
        // type gets the default icon.
        if (alarm.getCoverUrl().length() > 0) {
            coverView.displayRounded(alarm.getCoverUrl(), R.drawable.default_icon_72x72);
        } else {
            String vtype = alarm.getType();
            if ("100".equals(vtype)) {
                coverView.setImageResource(R.drawable.icon_zhibo_tiyu);
            } else if ("104".equals(vtype)) {
                coverView.setImageResource(R.drawable.default_icon_dianbo_72x72);
            } else {
                coverView.setImageResource(R.drawable.default_icon_72x72);
            }
        }

        // Reset first because rows are recycled; only the replay and live branches make the button
        // clickable again, and only outside edit mode.
        button.setClickable(false);

        switch (status) {
            case 0:
                button.setText("未开始");
                button.setTextColor(activity.getResources().getColor(R.color.past_play_button_text));
                button.setBackgroundResource(R.drawable.btn_grey_normal_shape);
                break;
            case 4:
                // Status 4 gets a red replay button when isReplayable allows it; otherwise it
                // shows the status label on grey with its click listener cleared.
                if (isReplayable(alarm)) {
                    button.setText("回看");
                    button.setTextColor(activity.getResources().getColorStateList(R.color.text_white_red));
                    button.setBackgroundResource(R.drawable.red_btn_shape);
                    if (!callback.isEditMode()) {
                        button.setClickable(true);
                        button.setOnClickListener(new ReplayAlarmVideoClickListener(this, alarm));
                    }
                } else {
                    button.setText(text);
                    button.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                    button.setBackgroundResource(R.drawable.btn_grey_normal_shape);
                    button.setOnClickListener(null);
                }
                break;
            // Status 8 shows the status label on a blue button that starts playback through
            // PlayAlarmVideoClickListener.
            case 8:
                button.setText(text);
                button.setTextColor(activity.getResources().getColorStateList(R.color.text_red_white));
                button.setBackgroundResource(R.drawable.blue_btn_shape);
                if (!callback.isEditMode()) {
                    button.setClickable(true);
                    button.setOnClickListener(new PlayAlarmVideoClickListener(this, alarm));
                }
        }

    }

    /**
     * Rewrites a "yyyy-MM-dd HH:mm:ss" time into the "yyyy年M月d日 HH:mm" pattern, so month and day
     * lose their leading zeros and the seconds are dropped.
     */
    public void setFormattedTime(TextView textView, String time) {
        String formated = DateUtils3.convertDateFormat(time, "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
        textView.setText(formated);
    }

    /**
     * Must run before the list is drawn, because bindButton, getView and isEnabled call
     * callback.isEditMode() with no null check.
     */
    public void setCallback(ListEditManager callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when there is no callback or the callback has no edit button. Hidden uses GONE,
     * so the header gives up its space.
     */
    void setHeaderVisible(boolean visible) {
        if (callback != null) {
            View header = callback.getEditButton();
            if (header != null) {
                if (visible) {
                    header.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Gives false when either date is missing. It also gives false when the entry ended before now
     * and isReplayable rejects it. Everything else is kept.
     */
    public boolean isAlarmActive(LiveReserve alarm) {
        Date start = alarm.getStartDate();
        Date end = alarm.getEndDate();
        if (start == null || end == null) return false;
        if (end.compareTo(now) < 0 && !isReplayable(alarm)) return false;
        return true;
    }

    @Override
    public int getCount() {
        // Besides counting, each call toggles the edit button: it is shown for a non-empty list
        // and hidden for an empty or null one.
        int count = 0;
        if (!CollectionUtils.isEmpty(alarms)) {
            setHeaderVisible(true);
            count = alarms.size();
        } else {
            setHeaderVisible(false);
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveAlarmViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.past_program_item_view, parent, false);
            holder = new LiveAlarmViewHolder(this, position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (LiveAlarmViewHolder) convertView.getTag();
        }

        holder.bind(alarms.get(position));

        // Edit mode shows the selection container with the callback's background for this
        // position. It hides the action button with INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (callback.isEditMode()) {
            callback.updateItemBackground(holder.container, position);
            holder.container.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.INVISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Rows are enabled only in edit mode, so a tap on the row selects it there, while outside edit
     * mode only the button reacts.
     */
    @Override
    public boolean isEnabled(int position) {
        return callback.isEditMode();
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshing now here makes the pruning and ordering below, and the rows drawn afterwards,
        // use the current time.
        now = new Date();
        // The empty view is decided before pruning, so a list that pruning empties keeps the empty
        // view hidden until the next call.
        if (alarms == null || alarms.isEmpty()) {
            activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.empty).setVisibility(View.GONE);
            // drop alarms that are over and can no longer be replayed
            for (int i = 0; i < alarms.size(); i++) {
                LiveReserve alarm = alarms.get(i);
                if (!isAlarmActive(alarm)) {
                    activity.removeAlarm(alarm, false);
                    if (callback != null) {
                        callback.removeSelectionAt(i);
                    }
                    // Stepping i back re-examines slot i, where the next entry sits once the
                    // removed one is gone from alarms; removeSelectionAt(i) shifts the callback's
                    // selection by the same index.
                    i--;
                }
            }
            // move programs that are live now to the front
            int startIndex = 0;
            for (int i = 0; i < alarms.size(); i++) {
                LiveReserve alarm = alarms.get(i);
                LiveStatus.computeStatus(alarm.getStartTime(), alarm.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                int status = LiveStatus.liveStatus;
                // startIndex counts the live entries placed so far, so live entries keep their
                // relative order. Statuses [0, 8, 0, 8] become [8, 8, 0, 0]: the first live entry
                // moves from 1 to 0 and the second from 3 to 1, and moveSelection mirrors each
                // move.
                if (status == 8) {
                    if (i != startIndex) {
                        alarms.remove(i);
                        alarms.add(startIndex, alarm);
                        if (callback != null) {
                            callback.moveSelection(i, startIndex);
                        }
                    }
                    ++startIndex;
                }
            }

        }
        // Runs last so the list redraws with the pruned and reordered entries.
        super.notifyDataSetChanged();
    }
}
