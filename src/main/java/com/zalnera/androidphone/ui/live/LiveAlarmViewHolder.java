/*
 * Holds the views of one alarm-list row, looked up once from the row layout. bind records the
 * reservation and delegates time formatting and button setup to the owning adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.LiveReserve;

class LiveAlarmViewHolder {
	private AsyncImageView posterView;
	private TextView titleView;
	private TextView timeView;
	Button actionButton;
	View container;
	LiveReserve alarm;
	final LiveAlarmHelperAdapter adapter;

	LiveAlarmViewHolder(LiveAlarmHelperAdapter adapter, int position, View view) {
		this.adapter = adapter;
		// alarm stays null until bind is called.
		this.alarm = null;
		posterView = (AsyncImageView) view.findViewById(R.id.imgvie_video);
		titleView = (TextView) view.findViewById(R.id.textview);
		timeView = (TextView) view.findViewById(R.id.textview_time);
		actionButton = (Button) view.findViewById(R.id.btn_watch_alarm);
		container = view.findViewById(R.id.imageview);
	}

	void bind(LiveReserve alarm) {
		this.alarm = alarm;
		// The formatted start time goes into titleView and the title into timeView, the reverse of
		// what the view names suggest.
		adapter.setFormattedTime(titleView, alarm.getStartTime());
		timeView.setText(alarm.getTitle());
		// The adapter configures the action button for this reservation and receives the poster
		// view with it.
		adapter.bindButton(actionButton, alarm, posterView);
	}
}
