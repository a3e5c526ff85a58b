/*
 * Positive-button handler of the unbind dialog: it clears the provider's stored auth, then
 * refreshes the adapter so the row redraws with the connect label.
 */
package com.zalnera.androidphone.ui.share;

import android.content.DialogInterface;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final ShareSettingClickListener parent;

	UnbindConfirmListener(ShareSettingClickListener parent) {
		super();
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.item.clearAuth();
		parent.adapter.notifyDataSetChanged();
	}
}
