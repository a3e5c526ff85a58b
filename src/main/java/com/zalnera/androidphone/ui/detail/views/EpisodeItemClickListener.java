/*
 * Item-click handler for the episode dialog. It stores the clicked adapter item as the dialog's
 * selection and refreshes the list. It then dismisses the dialog, which passes the selection to
 * the callback.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stream.AdGroup;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
	final EpisodeSelectDialog dialog;

	EpisodeItemClickListener(EpisodeSelectDialog episodeSelectDialog) {
		dialog = episodeSelectDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.selected = (AdGroup) dialog.listView.getAdapter().getItem(position);
		dialog.adapter.notifyDataSetChanged();
		dialog.dismissWithSelection();
	}
}
