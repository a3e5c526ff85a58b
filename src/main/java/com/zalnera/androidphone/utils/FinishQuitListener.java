/*
 * Dialog button listener that finishes the activity given at construction whenever any button of
 * the dialog is clicked.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

class FinishQuitListener implements DialogInterface.OnClickListener {
	final AppHelper owner;
	final Activity activity;
	FinishQuitListener(AppHelper owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
