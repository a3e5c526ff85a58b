/*
 * Dialog click listener that ignores every click; onClick is empty.
 */
package com.zalnera.android.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
