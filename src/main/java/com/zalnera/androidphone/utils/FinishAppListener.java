/*
 * Dialog button listener that finishes the activity given at construction, whichever button or
 * dialog triggered it.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishAppListener implements DialogInterface.OnClickListener{
	final Activity activity;
	FinishAppListener(Activity activity){
		this.activity = activity;
	}
    @Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
