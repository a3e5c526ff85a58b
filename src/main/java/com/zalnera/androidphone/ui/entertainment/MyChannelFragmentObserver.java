/*
 * Content observer that requeries the fragment's cursor on each change callback, delivered through
 * the given Handler, and does nothing while the cursor is null.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.database.ContentObserver;
import android.os.Handler;

class MyChannelFragmentObserver extends ContentObserver {

	final MyChannelFragment fragment;
	
	MyChannelFragmentObserver(MyChannelFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (fragment.cursor != null) {
			fragment.cursor.requery();
		}
	}

}
