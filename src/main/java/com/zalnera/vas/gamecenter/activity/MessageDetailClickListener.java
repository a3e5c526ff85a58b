/*
 * Close action of the message detail screen: reports the close tracking tag when one is set, then
 * finishes.
 */
package com.zalnera.vas.gamecenter.activity;

import android.text.TextUtils;
import android.view.View;

import com.jalvatia.v4.stat.StatReporter;

class MessageDetailClickListener implements View.OnClickListener {

	final GCMessageDetailActivity activity;

	MessageDetailClickListener(GCMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reporting is skipped for a null or empty tag, but the screen still closes.
		if (activity.closeTrackingTag != null
				&& !TextUtils.isEmpty(activity.closeTrackingTag)) {
			StatReporter.report(activity, activity.closeTrackingTag);
		}
		activity.finish();
	}

}
