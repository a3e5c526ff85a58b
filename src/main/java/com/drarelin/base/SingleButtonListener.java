/*
 * Reports the tag with click index 0 for the only button, so the native side sees it the same as a
 * first-button press.
 */
package com.drarelin.base;

import android.content.DialogInterface;

class SingleButtonListener implements DialogInterface.OnClickListener {
	SingleButtonListener(MessageBoxRunnable runnable) {
		this.outer = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		AndroidAdManager.getManager().GonativeMessageBoxResult(this.outer.tagId, 0);
	}

	final MessageBoxRunnable outer;
}
