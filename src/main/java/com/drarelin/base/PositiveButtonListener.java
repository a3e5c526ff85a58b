/*
 * On a press of the first button of a two-button dialog, reports the dialog's tag with click index
 * 0.
 */
package com.drarelin.base;

import android.content.DialogInterface;

class PositiveButtonListener implements DialogInterface.OnClickListener {
	PositiveButtonListener(MessageBoxRunnable runnable) {
		this.outer = runnable;
	}

	public void onClick(DialogInterface dialog, int which) {
		AndroidAdManager.getManager().GonativeMessageBoxResult(this.outer.tagId, 0);
	}

	final MessageBoxRunnable outer;
}
