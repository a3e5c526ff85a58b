package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.d;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final GCMessageCenterActivity activity;

	MessageItemClickListener(GCMessageCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
		// Every access re-reads messages at this position, so the list must not shrink between
		// click and handling.
		StatReporter.report(activity, activity.messages.get(position).h);

		d.a(activity,
				new StringBuilder(
						String.valueOf(activity.messages.get(position).s))
						.toString());
		// d is trimmed before comparing; "0" or "2" opens the message detail page, any other value
		// opens the game detail page.
		if (activity.messages.get(position).d.trim().equals("0")
				|| activity.messages.get(position).d.trim().equals("2")) {
			GCMessageDetailActivity.start(activity,
					activity.messages.get(position).f,
					activity.messages.get(position).i);
		} else {
			GCGameDetailActivity.launch(activity,
					activity.messages.get(position).b);
		}
	}

}
