/*
 * Click listener for one row of a text list. It selects the row's fixed position only when the
 * list's filter allows it. A null filter means taps never select.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class TextListItemClickListener implements View.OnClickListener {
	final TranslateLinearTextListView listView;
	final int position;

	TextListItemClickListener(TranslateLinearTextListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		boolean selectable = false;
		if (listView.listener != null) {
			selectable = listView.listener.canSelect(position);
		}

		if (selectable) {
			listView.setSelectedIndex(position);
		}
	}
}
