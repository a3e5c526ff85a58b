/*
 * Responds to a page radio button being checked in a SerialsPlayView by reading the page number
 * from that button's tag, fetching the episodes of that page and passing them to findLastMatching;
 * parse and cast failures are ignored.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.AdItem;

import java.util.List;

class SerialsCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SerialsPlayView serialsView;

	SerialsCheckListener(SerialsPlayView playView) {
		serialsView = playView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			int page = Integer.parseInt(((RadioButton) serialsView.findViewById(checkedId)).getTag().toString());
			List<AdItem> listVideo = (List) serialsView.episodesOfPage(page);
			serialsView.findLastMatching(listVideo);
		} catch (Exception ignore) {

		}
	}
}
