/*
 * Opens the feedback screen on click; any exception from building the intent or starting the
 * activity is logged with its throwable instead of reaching the click dispatcher.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.AppLog;

class InstructionsFeedbackClickListener implements View.OnClickListener {
	
	final InstructionsActivity activity;
	
	InstructionsFeedbackClickListener(final InstructionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
