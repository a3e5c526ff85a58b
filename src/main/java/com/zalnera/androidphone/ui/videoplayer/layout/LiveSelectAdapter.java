/*
 * Expandable list of live-TV days, each holding its programs, that also supplies a pinned date
 * header. Each program row joins the day's date with its begin and end times and parses them with
 * yyyy-MM-dd HH:mm:ss. It compares them with the fixed now value and becomes a live, upcoming or
 * past row with the matching click listener. Upcoming rows show reservation state from
 * LiveReserveStore. A selected slot is a date and begin time joined by a space.
 * findCurrentPosition locates that slot, or the live program when there is none.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.DateUtils3;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.ExpandableHeaderCallback;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.stream.LiveDay;
import com.jalvatia.v4.stream.LiveProgram;

import java.util.List;

public class LiveSelectAdapter extends BaseExpandableListAdapter implements
		ExpandableHeaderCallback {

	private List<LiveDay> groups;
	private LayoutInflater inflater;
	/**
	 * This field is private and set only in the constructor, so rows are classified against the
	 * time passed there, not the current clock.
	 */
	private long now;
	Context context;
	/**
	 * Key made of date, space and begin time. Null means nothing is selected, and live rows are
	 * then highlighted.
	 */
	String selectedSlot;
	LiveReserveStore reservations;
	String userId;
	LiveVideoItemClickListener listener;

	public LiveSelectAdapter(List<LiveDay> list, Context context, long time,
			String selected, String userId, LiveVideoItemClickListener listener) {
		this.groups = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.now = time;
		this.selectedSlot = selected;
		this.reservations = new LiveReserveStore(context);
		this.userId = userId;
		this.listener = listener;
	}

	/**
	 * Keeps the first five characters, so 20:30:00 becomes 20:30. Null, or a string of five
	 * characters or fewer, gives null.
	 */
	private String shortDate(String date) {
		if (date != null && date.length() > 5) {
			return date.substring(0, 5);
		}
		return null;
	}

	@Override
	public int getGroupHeightAt(int groupPosition, int childPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return 0;
		}
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public View getHeaderViewFor(ExpandableListView parent) {
		View date = this.inflater.inflate(
				R.layout.live_select_header, parent, false);
		return date;
	}
	
	@Override
	public boolean isHeaderPos(int groupPosition) {
		return false;
	}	

	@Override
	public void updateHeaderView(View view, int section, int position, int alpha) {
		String day;
		LinearLayout layout;
		TextView textView;
		LiveDay group;
		long timeMillis;
		if (view != null) {
			layout = (LinearLayout) view;
			textView = (TextView) layout.getChildAt(0);
			group = getGroupItem(section);
			if (group != null) {
				timeMillis = DateUtils2
						.parseDate(group.getDate()).getTime();
				if (DateUtils3.isToday(timeMillis)) {
					day = "今天";
				} else if (DateUtils3.isYesterday(timeMillis)) {
					day = "昨天";
				} else if (DateUtils3.isTomorrow(timeMillis)) {
					day = "明天";
				} else {
					day = group.getDate();
				}
				textView.setText(day);
			}
		}
	}
	
	public LiveDay getGroupItem(int index) {
		LiveDay group;
		// Only a null list and the upper bound are checked, and an index past the end gives null.
		if (this.groups == null || index >= this.groups.size()) {
			group = null;
		} else {
			group = this.groups.get(index);
		}

		return group;
	}
	
	@Override
	public boolean isHeaderTouchable(int groupPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int position,
			boolean isLastChild, View view, ViewGroup parent) {
		View outView = view;
		if (outView == null) {
			outView = this.inflater.inflate(R.layout.live_select_item, parent,
					false);
		}
		TextView title = (TextView) outView
				.findViewById(R.id.episode_name);
		CheckBox selector = (CheckBox) outView.findViewById(R.id.episode_is_playing);
		LiveDay group = getGroupItem(groupPosition);
		LiveProgram child = getChildItem(groupPosition, position);

		// Both child and group are dereferenced without a null check, so the positions must be in
		// range.
		String slotBegin = child.getBeginTime();
		String slotEnd = child.getEndTime();
		String selectedDay = group.getDate();
		long beginMillis = NumberUtil.parseDate(
				group.getDate() + " " + slotBegin, "yyyy-MM-dd HH:mm:ss").getTime();
		long endMillis = NumberUtil.parseDate(group.getDate()
				+ " " + slotEnd, "yyyy-MM-dd HH:mm:ss")
				.getTime();
		boolean isSelected = this.selectedSlot == null ? false : this.selectedSlot.equals(group.getDate() + " " + child.getBeginTime());
		// Rows are recycled, so selector visibility and title colour are reset before each branch
		// applies its own state.
		selector.setVisibility(View.VISIBLE);
		title.setTextColor(Color.WHITE);

		String channelName = child.getTitle();
		title.setText(shortDate(child.getBeginTime()) + " " + child.getTitle());
		// The range is half-open: for a 20:00 to 21:00 program the row is live at 20:30, upcoming
		// at 19:59 and past at exactly 21:00.
		if (now >= beginMillis && endMillis > now) {
			selector.setText("直播中");
			selector.setBackgroundResource(0);
			selector.setTextColor(context.getResources().getColor(
					R.color.follower_feed_count));
			// A live row is highlighted when it is the selected slot or when no slot is selected.
			if (isSelected || this.selectedSlot == null) {
				title.setTextColor(context.getResources().getColor(
						R.color.follower_feed_count));
			}
			outView.setOnClickListener(new LiveItemClickListener(this, slotBegin, slotEnd, selectedDay, channelName));
		} else if (now < beginMillis) {
			// Reservations are keyed by the user id as text and the date-begin key, and the found
			// state goes to AlarmToggleListener together with the slot details.
			boolean hasReserved = this.reservations.hasReserve(this.userId + "",
					group.getDate() + " " + child.getBeginTime());
			selector.setChecked(true);
			if (hasReserved) {
				selector.setTextColor(Color.WHITE);
				selector.setBackgroundResource(R.drawable.live_reserved_bg);
				selector.setText("已预定");
			} else {
				selector.setTextColor(context.getResources().getColor(
						R.color.ad_download_progress_highlight));
				selector.setBackgroundResource(R.drawable.live_reserve_bg);
				selector.setText("预定");
			}
			outView.setOnClickListener(new AlarmToggleListener(this, hasReserved, channelName, selectedDay, slotBegin, slotEnd));
		} else {
			selector.setChecked(false);
			selector.setTextColor(Color.WHITE);
			selector.setBackgroundResource(R.drawable.live_reserve_bg);
			// A past row that is the selected slot hides its selector and highlights its title.
			if (isSelected) {
				selector.setVisibility(View.GONE);
				title.setTextColor(context.getResources().getColor(
						R.color.follower_feed_count));
			}
			selector.setText("回播");
			// Only a status of "0" marks the replay as open for ItemSelectListener.
			boolean isOpen = "0".equals(child.getStatus());
			outView.setOnClickListener(new ItemSelectListener(this, isOpen, selectedDay, slotBegin, slotEnd, channelName));
		}

		return outView;
	}
	
	/**
	 * Scans days and programs in order and returns {group, child} for the first hit. The hit is
	 * the selected slot when one is set, and otherwise the program live at now. Returns null when
	 * nothing matches, and any exception during the scan also gives null.
	 */
	public int[] findCurrentPosition() {
		LiveDay group = null;
		LiveProgram child = null;
		long begin = 0;
		long end = 0;
		
		try {
			for (int i = 0; i < getGroupCount(); i++) {
				for (int j = 0; j < getChildrenCount(i); j++) {
					group = getGroupItem(i);
					child = getChildItem(i, j);
					if (this.selectedSlot == null) {
						begin = NumberUtil.parseDate(
						        group.getDate() + " " + child.getBeginTime(), "yyyy-MM-dd HH:mm:ss").getTime();
						end = NumberUtil.parseDate(group.getDate()
						        + " " + child.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
						if (now >= begin && end > now) {
							return new int[] { i, j };
						}
					} else {
						if (this.selectedSlot.equals(group.getDate()+ " " + child.getBeginTime())) {
							return new int[] { i, j };
						}
					}
				}
			}	        
		} catch (Exception e) {
			
		}
		
		return null;
	}	
	
	/**
	 * Returns null for a missing day, a null program list or an index past the list's end.
	 */
	public LiveProgram getChildItem(int groupPosition, int childPosition) {
		LiveProgram child;
		LiveDay group = getGroupItem(groupPosition);
		if (group == null || group.getPrograms() == null
				|| group.getPrograms().size() <= childPosition) {
			child = null;
		} else {
			child = getGroupItem(groupPosition).getPrograms().get(childPosition);
		}
		return child;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return (groups.get(groupPosition).getPrograms() == null) ? 0 : groups.get(groupPosition).getPrograms().size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.live_select_header, parent, false);
		TextView textView = (TextView) layout.getChildAt(0);
		LiveDay group;
		String day;
		long timeMillis;
		group = getGroupItem(groupPosition);
		if (group != null) {
			timeMillis = DateUtils2
					.parseDate(group.getDate()).getTime();
			if (DateUtils3.isToday(timeMillis)) {
				day = "今天";
			} else if (DateUtils3.isYesterday(timeMillis)) {
				day = "昨天";
			} else if (DateUtils3.isTomorrow(timeMillis)) {
				day = "明天";
			} else {
				day = group.getDate();
			}
			textView.setText(day);
		}
		return layout;	
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
