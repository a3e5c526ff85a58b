/*
 * Shows a channel's program entries as recycled rows, each keeping a TvItemViewHolder in its view
 * tag. bindItemView sets a row's button from the current time and from one LiveReserveStore, made
 * with the adapter, which answers whether an upcoming program already has a reminder.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils3;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.db.LiveReserveStore;
import com.jalvatia.v4.stream.LiveProgramEntry;

import java.util.Date;
import java.util.List;

/**
 * A TV channel's programs: time and title, and a button to reserve an upcoming program, cancel
 * its reservation, or watch the one on air.
 */
class MtbuTVListAdapter extends BaseAdapter {
	final LiveActivity activity;
	final int channelType;
	final LiveReserveStore dao;

	private final List<LiveProgramEntry> programs;

	MtbuTVListAdapter(LiveActivity activity, List<LiveProgramEntry> programs, int channelType) {
		this.activity = activity;
		this.channelType = channelType;
		this.dao = new LiveReserveStore(activity);
		this.programs = programs;
	}

	@Override
	public int getCount() {
		// A null list shows as no rows.
		return programs == null ? 0 : programs.size();
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TvItemViewHolder holder;
		// A row is inflated only when there is none to reuse, and the holder rides in the view tag
		// so a reused row skips the view lookups.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.tv_program_item, parent, false);
			holder = new TvItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TvItemViewHolder) convertView.getTag();
		}
		holder.bindItem(programs.get(position));
		return convertView;
	}

	/** Sets the row's button for the program's time: on air, reserved, reservable or over. */
	void bindItemView(TextView alarmView, LiveProgramEntry program) {
		Date now = new Date();
		Date start = DateUtils3.parseDate(program.getStartTime(), "yyyy-MM-dd HH:mm");
		Date end = DateUtils3.parseDate(program.getEndTime(), "yyyy-MM-dd HH:mm");
		// The old listener is cleared first because a recycled row may still carry one from a
		// program in another state, and the ended branch sets none.
		alarmView.setOnClickListener(null);
		// On air means start <= now < end; for a program from 20:00 to 21:00, 20:00 is on air and
		// 21:00 falls to the ended case. A start or end that fails to parse skips this case, and
		// an unparsable start also lands in the ended case.
		if (start != null && end != null && !now.before(start) && now.before(end)) {
			alarmView.setText("直播中");
			alarmView.setBackgroundResource(0);
			alarmView.setOnClickListener(new PlayAlarmClickListener(this, program));
		} else if (start != null && now.before(start)) {
			alarmView.setText("");
			// Reservations are looked up with seconds added, so a start of 20:30 is looked up as
			// 20:30:00; any id above -1 means a reservation exists.
			if (dao.findAlarmId(program.getChannelId(), program.getStartTime() + ":00") > -1) {
				alarmView.setBackgroundResource(R.drawable.tab_appoint_off_iocn);
				alarmView.setOnClickListener(new AlarmCancelClickListener(this, program, alarmView));
			} else {
				alarmView.setBackgroundResource(R.drawable.tab_appoint_on_iocn);
				alarmView.setOnClickListener(new AlarmSetClickListener(this, program, alarmView));
			}
		} else {
			alarmView.setText("已结束");
			alarmView.setBackgroundResource(0);
		}
	}
}
