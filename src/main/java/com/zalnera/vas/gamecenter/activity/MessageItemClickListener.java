/*
 * Handles taps in the message center list: reports the click, marks the message read, then opens a
 * web detail page or a game detail page.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stat.StatReporter;
import com.jalvatia.v4.util.ReadRecorder;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final GCMessageCenterActivity activity;

	MessageItemClickListener(GCMessageCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes activity.msgItems, so that list must match the adapter's items.
		StatReporter.report(activity, activity.msgItems.get(position).tjClick);

		// The itemIndex string is the same key MessageListAdapter passes to isRead, so the unread
		// dot is hidden for this message.
		ReadRecorder.markRead(activity,
				new StringBuilder(
						String.valueOf(activity.msgItems.get(position).itemIndex))
						.toString());
		// contentType is trimmed before comparing; "0" or "2" opens the message detail page, any other value
		// opens the game detail page.
		if (activity.msgItems.get(position).contentType.trim().equals("0")
				|| activity.msgItems.get(position).contentType.trim().equals("2")) {
			GCMessageDetailActivity.start(activity,
					activity.msgItems.get(position).link,
					activity.msgItems.get(position).tjClose);
		} else {
			GCGameDetailActivity.launch(activity,
					activity.msgItems.get(position).gameId);
		}
	}

}
