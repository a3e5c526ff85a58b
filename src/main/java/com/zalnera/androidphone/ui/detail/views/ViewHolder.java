/*
 * Caches a SelectListDialog row's date, title and count text views.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.TextView;

class ViewHolder {
	final SelectListDialog outer;
	public TextView dateView;
	public TextView titleView;
	public TextView countView;

	ViewHolder(SelectListDialog listDialog) {
		outer = listDialog;
	}
}
