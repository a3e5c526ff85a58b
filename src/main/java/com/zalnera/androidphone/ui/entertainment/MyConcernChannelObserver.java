/*
 * Content observer that requeries the activity's cursor on each change callback, delivered through
 * the given Handler, and does nothing while the cursor is null.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.database.ContentObserver;
import android.os.Handler;

class MyConcernChannelObserver extends ContentObserver {

	final MyConcernChannelActivity activity;
	
	MyConcernChannelObserver(MyConcernChannelActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (activity.cursor != null) {
			activity.cursor.requery();
		}
	}

}
