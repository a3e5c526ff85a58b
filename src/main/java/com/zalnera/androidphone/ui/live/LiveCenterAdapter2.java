/*
 * Drives an expandable list whose groups are filter headers and whose children are program rows. A
 * HeaderItem group is type 1 and is the only kind with children, one per entry of items; any other
 * object in groups is type 0 with none. Each header has five radio options. Its checkedViewId is
 * the shared state that getGroupView and updateHeader render and that isHeaderTouched changes
 * after a tap on the pinned header. isGroupChecked also looks that id up in selectedIds to size
 * rows through getGroupHeight.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.layout.ExpandableHeaderTouchCallback;
import com.jalvatia.v4.config.ScreenUtil;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.livestatus.LiveStatus;
import com.jalvatia.v4.schedule.Program;
import com.jalvatia.v4.schedule.ProgramItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LiveCenterAdapter2 extends BaseExpandableListAdapter implements ExpandableHeaderTouchCallback {
    /**
     * Mixed list of group objects; setGroups replaces it and refreshes the list.
     */
    public ArrayList<Object> groups = new ArrayList<Object>();
    /**
     * Holds checkedViewId values as decimal strings, since isGroupChecked builds its lookup key
     * with "" + id.
     */
    public Set<String> selectedIds = new HashSet<String>();

    private ArrayList<Program> items;
    LiveReserveStore helper;
    final LiveSportActivity activity;

    public LiveCenterAdapter2(LiveSportActivity activity, ArrayList<Program> items) {
        this.activity = activity;
        this.items = items;
        helper = new LiveReserveStore(activity);
    }

    private void bindItemView(TextView button, int position) {
        Program program = items.get(position);
        // computeStatus leaves the numeric status in the static LiveStatus.liveStatus, which is
        // read right after. The reserved override below changes only the local copy, so
        // getChildView later reads the value as computed.
        String text = LiveStatus.computeStatus(program.startTime, program.endTime, "yyyy-MM-dd HH:mm:ss");
        int status = LiveStatus.liveStatus;


        boolean reserved = false;
        ProgramItem item = program.getFirstItem();

        if (item != null) {
            reserved = helper.hasReserve(item.channelId, program.startTime);
        }
        // a program that has not started yet but is reserved shows as reserved
        if (status == 0 && reserved) {
            status = 1;
            text = "已预订";
        }

        // Statuses 0 and 1 carry add and cancel listeners that receive this adapter, the first
        // item (null when there is none), the program and the button. Both are hidden with
        // INVISIBLE when program.type is 0 and activity.sportType equals
        // ScreenUtil.DEFAULT_SPORT_TYPE. Status 4, status 5 and any unlisted value share a grey
        // style with no listener, and status 8 shows grey text without taking clicks.
        switch (status) {
            case 0:
                if ((program.type == 0) && ScreenUtil.DEFAULT_SPORT_TYPE.equals(activity.sportType)) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(text);
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.blue_btn_with_alert_shape);
                    button.setOnClickListener(new AddAlarm2ClickListener(this, item, program, button));
                }
                break;
            case 1:
                if ((program.type == 0) && ScreenUtil.DEFAULT_SPORT_TYPE.equals(activity.sportType)) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText(text);
                    button.setTextColor(activity.getResources().getColor(R.color.text_blue));
                    button.setBackgroundResource(R.drawable.btn_grey_with_blue_alert_shape);
                    button.setOnClickListener(new CancelAlarm2ClickListener(this, item, program, button));
                }
                break;
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                button.setBackgroundColor(activity.getResources().getColor(R.color.grey_bf));
                button.setOnClickListener(null);
                break;
            case 5:
            default:
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                button.setBackgroundColor(activity.getResources().getColor(R.color.grey_bf));
                button.setOnClickListener(null);
                break;
            case 8:
                button.setVisibility(View.VISIBLE);
                button.setText(text);
                button.setTextColor(activity.getResources().getColor(R.color.grey_99));
                button.setBackgroundColor(activity.getResources().getColor(R.color.grey_bf));
                button.setClickable(false);
        }
    }

    /**
     * True only for an in-range HeaderItem group whose checkedViewId, as a string, is in
     * selectedIds; any other position or group type gives false.
     */
    private boolean isGroupChecked(int groupPosition) {
        if (groupPosition >= getGroupCount()) {
            return false;
        }
        int type = getGroupType(groupPosition);
        if (type != 1) {
            return false;
        }
        if (getGroupType(groupPosition) == 1) {
            final HeaderItem value = (HeaderItem) getGroup(groupPosition);
            return value != null && selectedIds.contains("" + value.checkedViewId);
        }
        return false;
    }

    @Override
    public int getGroupHeight(int groupPosition, int childCount) {
        // An out-of-range or unchecked group gives 0. A checked group gives 2 when childCount
        // equals its last child index and 1 otherwise: with 5 programs, childCount 4 gives 2 and
        // childCount 0 gives 1.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return 0;
        }
        if (isGroupChecked(groupPosition)) {
            return childCount == (getChildrenCount(groupPosition) - 1) ? 2 : 1;
        }
        return 0;
    }

    @Override
    public View getHeaderView(ExpandableListView listView) {
        // Builds a fresh pinned header from group_header on each call. After RadioGroupHelper is
        // applied, the checked-change listener is cleared, so the radio group reports no change
        // when updateHeader checks an option.
        FilterHolder holder = new FilterHolder(this);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.group_header, listView, false);
        holder.radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        RadioGroupHelper helper = new RadioGroupHelper(holder.radioGroup);
        helper.apply();
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.option1 = (RadioButton) headerView.findViewById(R.id.option1);
        holder.option2 = (RadioButton) headerView.findViewById(R.id.option2);
        holder.option3 = (RadioButton) headerView.findViewById(R.id.option3);
        holder.option4 = (RadioButton) headerView.findViewById(R.id.option4);
        holder.option5 = (RadioButton) headerView.findViewById(R.id.option5);

        headerView.setTag(holder);
        return headerView;
    }

    @Override
    public void updateHeader(View convertView, int groupPosition, int childPosition, int alpha) {
        // Copies the group's checkedViewId onto the pinned header and derives selectedType from
        // it, with option1 through option5 giving 1 through 5. An unknown id changes neither, and
        // the childPosition and alpha arguments are not read.
        HeaderItem group = (HeaderItem) getGroup(groupPosition);
        if (group != null) {
            FilterHolder holder = (FilterHolder) convertView.getTag();
            switch (group.checkedViewId) {
                case R.id.option1:
                    holder.option1.setChecked(true);
                    group.selectedType = 1;
                    break;
                case R.id.option2:
                    holder.option2.setChecked(true);
                    group.selectedType = 2;
                    break;
                case R.id.option3:
                    holder.option3.setChecked(true);
                    group.selectedType = 3;
                    break;
                case R.id.option4:
                    holder.option4.setChecked(true);
                    group.selectedType = 4;
                    break;
                case R.id.option5:
                    holder.option5.setChecked(true);
                    group.selectedType = 5;
                    break;
            }
        }

    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the list rebuild its group and
     * child views from the new groups.
     */
    public void setGroups(ArrayList<Object> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public boolean isHeaderPosition(int groupPosition) {
        // Every group position is reported as one that can carry the pinned header.
        return true;
    }

    @Override
    public boolean isHeaderTouched(View convertView, int groupPosition, int childPosition, int alpha) {
        // As this method reads its arguments, groupPosition holds the tapped option number and
        // childPosition the index of the header group. A null group, or a tap on the option that
        // matches selectedType, changes nothing. Numbers 1 to 5 set checkedViewId to the matching
        // option, after which the header is redrawn and activity.updateHeader receives the id. The
        // touch is reported as handled on every path.
        if (convertView != null) {
            HeaderItem headerItem = (HeaderItem) getGroup(childPosition);
            if ((headerItem == null) || (groupPosition == headerItem.selectedType)) {
                return true;
            }
            switch (groupPosition) {
                case 1:
                    headerItem.checkedViewId = R.id.option1;
                    break;
                case 2:
                    headerItem.checkedViewId = R.id.option2;
                    break;
                case 3:
                    headerItem.checkedViewId = R.id.option3;
                    break;
                case 4:
                    headerItem.checkedViewId = R.id.option4;
                    break;
                case 5:
                    headerItem.checkedViewId = R.id.option5;
                    break;

            }
            convertView.invalidate();
            activity.updateHeader(headerItem.checkedViewId);
        }
        return true;
    }

    /**
     * Children have no backing objects or ids; getChildView reads programs from items directly by
     * childPosition.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only type 1 groups inflate a row. The row index is childPosition into items, so every
        // header group lists the same programs.
        final int type = getGroupType(groupPosition);
        if (convertView == null && type == 1) {
            convertView = activity.getLayoutInflater().inflate(R.layout.live_program_item_view, parent, false);
        }

        if (type == 1 && items != null && !items.isEmpty()) {
            TextView timeView = (TextView) convertView.findViewById(R.id.live_program_item_time);
            String text = DateUtils3.convertDateFormat(items.get(childPosition).startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            timeView.setText(text);
            TextView titleView = ((TextView) convertView.findViewById(R.id.live_program_item_title));
            TextView dateView = ((TextView) convertView.findViewById(R.id.live_program_item_date));
            String title = items.get(childPosition).title;
            // a title like "<date> <name>" is split into the date and the name
            try {
                int foundIndex = title.indexOf(" ");
                if (foundIndex > -1) {
                    dateView.setText(title.substring(0, foundIndex));
                    titleView.setText(title.substring(foundIndex).trim());
                } else {
                    dateView.setText("");
                    titleView.setText(title);
                }
            } catch (Exception e) {
                AppLog.error(e.toString());
            }

            TextView button = (TextView) convertView.findViewById(R.id.live_program_item_reserve);
            bindItemView(button, childPosition);
            // LiveStatus.liveStatus still holds the status computed inside bindItemView for this
            // program, before the reserved override. Statuses 3 and 4 get the past_button_text
            // color, and every other status greys the time, title and date.
            int state = LiveStatus.liveStatus;
            if (state != 3 && state != 4) {
                timeView.setTextColor(activity.getResources().getColor(R.color.grey_b2));
                titleView.setTextColor(activity.getResources().getColor(R.color.grey_b2));
                dateView.setTextColor(activity.getResources().getColor(R.color.grey_b2));
            } else {
                timeView.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                titleView.setTextColor(activity.getResources().getColor(R.color.past_button_text));
                dateView.setTextColor(activity.getResources().getColor(R.color.past_button_text));
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A HeaderItem group with a non-null items list has one child per program; every other
        // case gives 0.
        if (getGroupType(groupPosition) != 1) return 0;
        if (getGroup(groupPosition) == null) return 0;
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions give null instead of throwing, which makes getGroupType report 0
        // for them.
        return getGroupCount() > groupPosition && groupPosition >= 0 ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Type 1 marks a HeaderItem group; anything else, null included, is type 0.
        return getGroup(groupPosition) instanceof HeaderItem ? 1 : 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group views are recycled with their FilterHolder tag. A new one is inflated from
        // group_header without a parent and gets RadioGroupHelper applied once.
        FilterHolder holder;
        if (convertView == null) {
            holder = new FilterHolder(this);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_header, null);
            holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
            holder.option1 = (RadioButton) convertView.findViewById(R.id.option1);
            holder.option2 = (RadioButton) convertView.findViewById(R.id.option2);
            holder.option3 = (RadioButton) convertView.findViewById(R.id.option3);
            holder.option4 = (RadioButton) convertView.findViewById(R.id.option4);
            holder.option5 = (RadioButton) convertView.findViewById(R.id.option5);
            RadioGroupHelper helper = new RadioGroupHelper(holder.radioGroup);
            helper.apply();
            convertView.setTag(holder);
        } else {
            holder = (FilterHolder) convertView.getTag();
        }
        int type = getGroupType(groupPosition);
        // Only header groups get the activity's checked listener. Because it is attached before
        // the option is restored from checkedViewId, restoring the check also notifies
        // activity.checkedListener.
        if (type == 1) {
            holder.radioGroup.setOnCheckedChangeListener(activity.checkedListener);
            HeaderItem group = (HeaderItem) getGroup(groupPosition);
            if (group != null) {
                switch (group.checkedViewId) {
                    case R.id.option1:
                        holder.option1.setChecked(true);
                        break;
                    case R.id.option2:
                        holder.option2.setChecked(true);
                        break;
                    case R.id.option3:
                        holder.option3.setChecked(true);
                        break;
                    case R.id.option4:
                        holder.option4.setChecked(true);
                        break;
                    case R.id.option5:
                        holder.option5.setChecked(true);
                        break;
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so ids cannot be reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectable only while the program at childPosition is running now, meaning both dates
        // are present, start is at or before the current time and end is at or after it. An empty
        // or null items list disables every child.
        if (items == null || items.isEmpty()) return false;
        Date start = items.get(childPosition).getStartDate();
        Date end = items.get(childPosition).getEndDate();
        Date now = new Date();
        if (start == null || end == null) return false;
        if (start.compareTo(now) > 0) return false;
        if (end.compareTo(now) < 0) return false;
        return true;
    }
}
