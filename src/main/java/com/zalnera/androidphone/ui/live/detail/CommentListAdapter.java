/*
 * Feeds an expandable list with at most two groups: the selected day's schedule, present only when
 * fragment.showTabs is set, and the comment threads in fragment.commentGroups. isCommentGroup maps
 * positions to kinds. With tabs the schedule is group 0 and comments are group 1; without tabs
 * comments are group 0. Each schedule row's status button gets its look and click listener in
 * applyStatus, from the code LiveStatus computes. Those listeners act on the fragment and refresh
 * through this adapter.
 */
package com.zalnera.androidphone.ui.live.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.CommentItemView;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.Date;
import java.util.List;

class CommentListAdapter extends BaseExpandableListAdapter {

    final LiveDetailFragment fragment;

    /**
     * Keeps the first five characters of a time, so "20:30:00" becomes "20:30". Null, or a string
     * of five characters or fewer, gives null, which leaves the time view blank.
     */
    private String shortenDate(String src) {
        return src != null && src.length() > 5 ? src.substring(0, 5) : null;
    }

    /**
     * Joins the selected day's date with the program's start and end times into yyyy-MM-dd
     * HH:mm:ss stamps. It asks LiveStatus for the label against fragment.selectedTime and reads
     * the numeric code from the static LiveStatus.liveStatus right after that call. It returns the
     * code actually applied, including the reservation override, so getChildView can colour the
     * row.
     */
    private int applyStatus(TextView statusView, int position) {
        LiveProgram episode = fragment.selectedDay.getEpisodes().get(position);
        String startTime = fragment.selectedDay.getDate() + " " + episode.getStartTime();
        String endTime = fragment.selectedDay.getDate() + " " + episode.getEndTime();
        String selectedDate = fragment.selectedDay.getDate();
        String text = LiveStatus.computeStatusWithPlayback(startTime,
                endTime, fragment.selectedTime, episode, "yyyy-MM-dd HH:mm:ss");
        // 处理预订状态(LiveStatus.liveStatus)
        int status = LiveStatus.liveStatus;
        // The lookup uses the full start stamp, the same value AlarmSetClickListener stores as the
        // start time and AlarmCancelClickListener receives as its date.
        Boolean alarmEnabled = fragment.dataHelper.hasReserve("" + fragment.movie.getId(),
                startTime);
        // An upcoming program (code 0) with a stored reservation is shown as reserved (code 1), so
        // its button offers cancelling instead of reserving.
        if (status == 0 && alarmEnabled) {
            status = 1;
            text = "已预订";
        }
        // Codes choose the button's look and action: 0 reserve, 1 cancel reservation, 2 select the
        // program, 3 select the live program, 4 disabled, 5 blank, 6 playback, 7 live look with no
        // action. A code outside 0 to 7 matches no case, so the view keeps the text and listener
        // it already had.
        switch (status) {
            case 0:
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColorStateList(
                        R.color.episode_name_btn_color));
                statusView
                        .setBackgroundResource(R.drawable.playlist_item_live_alarm_normal);

                // 预留按钮触发点击监听
                statusView.setOnClickListener(new AlarmSetClickListener(this, episode,
                        startTime, endTime, statusView));
                break;
            case 1:
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_btn_color_alarm_set));
                statusView
                        .setBackgroundResource(R.drawable.playlist_item_live_alarm_checked);

                // 取消预订按钮触发点击监听
                statusView.setOnClickListener(new AlarmCancelClickListener(this, startTime,
                        statusView, episode));
                break;
            case 2:
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_live_color));
                statusView.setBackgroundColor(fragment.getResources().getColor(
                        R.color.live_background_color));

                // 记下下一个节目
                if (fragment.selectedDay.getEpisodes().size() > position + 1) {
                    fragment.selectedEpisode = fragment.selectedDay.getEpisodes().get((position + 1));
                }
                // 播放按钮触发点击监听
                statusView.setOnClickListener(new ProgramPlayClickListener(this, selectedDate,
                        episode));
                break;
            case 3:
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_highlight_color));
                statusView.setBackgroundColor(fragment.getResources().getColor(
                        R.color.live_background_color));

                // 记下下一个节目
                if (fragment.selectedDay.getEpisodes().size() > position + 1) {
                    fragment.selectedEpisode = fragment.selectedDay.getEpisodes().get((position + 1));
                }

                // 播放按钮触发点击监听
                statusView.setOnClickListener(new LiveNowClickListener(this, statusView, selectedDate,
                        episode));
                break;
            case 4:
                // The listener is cleared because the view may be reused from a row that had an
                // action.
                statusView.setOnClickListener(null);
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_disable_color));
                statusView
                        .setBackgroundResource(R.drawable.playlist_item_live_disabled);
                break;
            case 5:
                // Only the text and listener are reset here, so the colours and background stay as
                // the reused view left them.
                statusView.setText("");
                statusView.setOnClickListener(null);
                break;
            case 6:
                status = 6;
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_highlight_color));
                statusView
                        .setBackgroundResource(R.drawable.playlist_item_live_disabled);

                // 回放按钮触发点击监听
                statusView.setOnClickListener(new PlaybackClickListener(this, statusView,
                        selectedDate, episode));
                break;
            case 7:
                status = 7;
                statusView.setText(text);
                statusView.setTextColor(fragment.getResources().getColor(
                        R.color.episode_name_live_color));
                statusView.setBackgroundColor(fragment.getResources().getColor(
                        R.color.live_background_color));
                statusView.setOnClickListener(null);
                break;
        }
        return status;
    }

    /**
     * Group 1 is always comments, and group 0 is comments only when tabs are hidden. For example,
     * with showTabs false the single group 0 is the comment list.
     */
    private boolean isCommentGroup(int groupPosition) {
        return groupPosition == 1 || (groupPosition == 0 && !fragment.showTabs);
    }

    CommentListAdapter(LiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    // 0: 无效分组, 1: 普通子项, 2: 最后一个子项
    public int getChildPositionType(int groupPosition, int childPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            if (childPosition == this.getChildrenCount(groupPosition) - 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Set only by createHeaderView, so it is null until that runs. The dismiss listener and the
     * submit callback reach the header's edit_text through it.
     */
    private View headerView;

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Inflates the header without a parent, bolds the more button and lets the fragment label the
     * date radio group before the view is returned.
     */
    public View createHeaderView(ExpandableListView expandableListView) {
        headerView = LayoutInflater.from(fragment.context).inflate(
                R.layout.tab_control_header, null);
        TextView moreButton = (TextView) headerView.findViewById(R.id.more);
        moreButton.getPaint().setFakeBoldText(true);

        RadioGroup dateTabGroup = (RadioGroup) headerView.findViewById(R.id.date_group);
        fragment.setDateLabels(dateTabGroup);
        return headerView;
    }

    /**
     * For the comment group, shows the control and message bars and hides the date parts. For the
     * schedule group, hides the bars and shows exactly one of the tab header, the loading
     * indicator or the empty tip, depending on whether fragment.days is filled, null or empty.
     */
    public void updateGroupViews(View view, int groupPosition, int childPosition, int flatPosition) {
        if (isCommentGroup(groupPosition)) {
            View controlBar = view.findViewById(R.id.control_bar);
            controlBar.setVisibility(View.VISIBLE);
            view.findViewById(R.id.message_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
            view.findViewById(R.id.date_loading).setVisibility(View.GONE);
            view.findViewById(R.id.tip_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.control_bar).setVisibility(View.GONE);
            view.findViewById(R.id.message_bar).setVisibility(View.GONE);
            view.findViewById(R.id.tab_header_holder).setVisibility(View.VISIBLE);

            if (fragment.days == null) {
                view.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
                view.findViewById(R.id.date_loading).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tip_layout).setVisibility(View.GONE);
            } else if (fragment.days.isEmpty()) {
                view.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
                view.findViewById(R.id.date_loading).setVisibility(View.GONE);
                view.findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.date_loading).setVisibility(View.GONE);
                view.findViewById(R.id.tip_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A group of -1 clicks the message bar in fragment.headerView, which opens the comment popup.
     * Otherwise the date button at groupPosition - 1 is checked; for example, groupPosition 3
     * checks the button at index 2. Returns false in every case.
     */
    public boolean handleChildClick(View v, int groupPosition, int childPosition, int flatPosition) {
        if (groupPosition == -1) {
            // 触发评论输入浮层
            View messageBar = fragment.headerView.findViewById(R.id.message_bar);
            if (messageBar != null)
                messageBar.performClick();
        } else if (fragment.dateTabGroup != null && fragment.dateTabGroup.getChildAt(groupPosition - 1) != null) {
            // 触发日期切换
            RadioButton dateButton = (RadioButton) fragment.dateTabGroup.getChildAt(groupPosition - 1);
            dateButton.setChecked(true);
        }
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Comment group children are read from commentGroups, schedule children from the selected day.
        return isCommentGroup(groupPosition) ? fragment.commentGroups.get(childPosition)
                : fragment.selectedDay.getEpisodes().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one number, so group 1, child 7 gives 107. Ids stay distinct
        // only while each group has fewer than 100 children.
        return (groupPosition * 100 + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view;
        if (isCommentGroup(groupPosition)) {
            List<FeedComment> actualItem = fragment.commentGroups.get(childPosition);
            CommentItemView commentView = new CommentItemView(fragment.getSafeContext(), true);
            commentView.setComments(actualItem);
            commentView.setReplyListener(fragment.listener);
            view = commentView;
        } else {
            view = convertView;
            // A reused comment view has no schedule fields, so a fresh playlist_item_live2 row is
            // inflated for it, as well as when nothing is offered for reuse.
            if (view == null || view instanceof CommentItemView) {
                view = LayoutInflater.from(fragment.context).inflate(
                        R.layout.playlist_item_live2, parent, false);
            }
            TextView timeView = (TextView) view.findViewById(R.id.time);
            TextView titleView = (TextView) view.findViewById(R.id.category_name);
            TextView statusView = (TextView) view.findViewById(R.id.category_name_button);
            LiveProgram episode = fragment.selectedDay.getEpisodes().get(childPosition);
            if (episode != null) {
                String formatedTime = shortenDate(episode.getStartTime());
                timeView.setText(formatedTime);
                titleView.setText(episode.getTitle());

                // Codes 2 and 7 colour the time and title in the live colour. Every other code,
                // including the reserved one, uses the disabled time colour and the highlight
                // title colour.
                int status = applyStatus(statusView, childPosition);
                if (status == 2 || status == 7) {
                    timeView.setTextColor(fragment.getResources().getColor(
                            R.color.episode_name_live_color));
                    titleView.setTextColor(fragment.getResources().getColor(
                            R.color.episode_name_live_color));
                } else {
                    timeView.setTextColor(fragment.getResources().getColor(
                            R.color.episode_name_disable_color));
                    titleView.setTextColor(fragment.getResources().getColor(
                            R.color.episode_name_highlight_color));
                }
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Missing lists count as zero children, so no rows are requested before the fragment has
        // data.
        if (isCommentGroup(groupPosition)) {
            return fragment.commentGroups != null ? fragment.commentGroups.size() : 0;
        } else {
            return fragment.selectedDay != null ? fragment.selectedDay.getEpisodes().size() : 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return isCommentGroup(groupPosition) ? fragment.commentGroups : fragment.selectedDay;
    }

    /**
     * Comments count once data is loaded, and the schedule counts whenever tabs are shown, except
     * that nothing counts while refreshing with no data yet. For example, showTabs true with
     * dataLoaded and refreshing both false gives 1; the same case while refreshing gives 0;
     * dataLoaded true with tabs gives 2.
     */
    @Override
    public int getGroupCount() {
        int count = 0;

        if (fragment.dataLoaded || !fragment.refreshing) {
            if (fragment.showTabs) {
                count++; // 时间列表
            }
            if (fragment.dataLoaded) {
                count++; // 评论列表
            }
        }

        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Expands each group as it is drawn, so every group stays open. Group views are fixed fragment
     * views, not reused ones: the comment group uses fragment.headerView when it exists, and the
     * schedule group uses fragment.tabView, whose sections are toggled as in updateGroupViews.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        fragment.listView.expandGroup(groupPosition);
        if (isCommentGroup(groupPosition)) {
            convertView = fragment.headerView != null ? fragment.headerView : convertView;
        } else if (fragment.tabView != null) {
            convertView = fragment.tabView;
            if (fragment.days == null) {
                convertView.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
                convertView.findViewById(R.id.date_loading).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tip_layout).setVisibility(View.GONE);
            } else if (fragment.days.isEmpty()) {
                convertView.findViewById(R.id.tab_header_holder).setVisibility(View.GONE);
                convertView.findViewById(R.id.date_loading).setVisibility(View.GONE);
                convertView.findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.tab_header_holder).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.date_loading).setVisibility(View.GONE);
                convertView.findViewById(R.id.tip_layout).setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return !isCommentGroup(groupPosition);
    }

    /**
     * Every refresh, including those from the click listeners and RefreshHandler, first stamps
     * fragment.liveDate with the current time as yyyy-MM-dd HH:mm:ss and logs the list height,
     * then notifies observers.
     */
    @Override
    public void notifyDataSetChanged() {
        fragment.liveDate = NumberUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        AppLog.debug(fragment.listView.getHeight() + "");
        super.notifyDataSetChanged();
    }
}
