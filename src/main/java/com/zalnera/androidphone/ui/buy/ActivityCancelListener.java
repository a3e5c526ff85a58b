/*
 * Forwards a dialog cancel to the activity as a Back key press, so cancelling acts like pressing
 * Back.
 */
package com.zalnera.androidphone.ui.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handle dialog cancel event, call activity's onKeyDown method.
 *
 */
public class ActivityCancelListener implements DialogInterface.OnCancelListener {

	Activity activity;
	
	public ActivityCancelListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The KeyEvent argument is null, so the activity's onKeyDown gets only the key code.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
