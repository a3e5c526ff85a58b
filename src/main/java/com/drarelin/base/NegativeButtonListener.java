/*
 * On a press of the second button, reports the dialog's tag with click index 1 to the native side.
 */
package com.drarelin.base;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
	NegativeButtonListener(MessageBoxRunnable runnable) {
		this.outer = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		AndroidAdManager.getManager().GonativeMessageBoxResult(this.outer.tagId, 1);
	}

	final MessageBoxRunnable outer;
}
