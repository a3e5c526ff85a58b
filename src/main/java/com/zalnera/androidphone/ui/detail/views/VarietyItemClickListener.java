/*
 * Click handler for group items. The clicked view's tag holds its position, which is highlighted.
 * A background load of that group's episodes starts only when the group's type differs from the
 * selected index.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.stream.AdGroup;

class VarietyItemClickListener implements View.OnClickListener {
	final VarietyPlayView playView;

	VarietyItemClickListener(VarietyPlayView varietyPlayView) {
		playView = varietyPlayView;
	}

	@Override
	public void onClick(View v) {
		try {
			// A missing or non-numeric tag, or a position outside the list, throws; the exception
			// is swallowed and the click does nothing.
			int position = Integer.parseInt(v.getTag().toString());
			AdGroup item = playView.itemList.get(position);
			playView.highlightItem(position);
			if (playView.selectedIndex != item.type) {
				// selectedIndex is updated before the load starts, so a second click on the same
				// group starts no new load.
				playView.selectedIndex = item.type;
				BackgroundExecutor.submit(new LoadEpisodesTask(this, item));
			}
		} catch (Exception e) {
		}
	}
}
