/*
 * Handles taps on group buttons in a SerialsPlayView: it reads the group index from the tapped
 * view's tag, highlights that group, and starts a background LoadListTask only when the group's
 * type differs from the view's selectedIndex.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.stream.AdGroup;

class EpisodeClickListener implements View.OnClickListener {
	final SerialsPlayView serialsView;

	EpisodeClickListener(SerialsPlayView playView) {
		serialsView = playView;
	}

	@Override
	public void onClick(View episodeView) {
		try {
			int itemIndex = Integer.parseInt(episodeView.getTag().toString());
			AdGroup item = serialsView.itemList.get(itemIndex);
			serialsView.highlightItem(itemIndex);
			// Comparing type skips a reload when the group already selected is tapped again; a bad
			// tag or index is caught and ignored.
			if (serialsView.selectedIndex != item.type) {
				serialsView.selectedIndex = item.type;
				BackgroundExecutor.submit(new LoadListTask(this, item));
			}
		} catch (Exception ignore) {

		}
	}
}
