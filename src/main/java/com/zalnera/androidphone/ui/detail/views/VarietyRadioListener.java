/*
 * Radio-group listener that keeps only the play view's videos whose date begins with the checked
 * radio's tag, then shows that subset.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

class VarietyRadioListener implements RadioGroup.OnCheckedChangeListener {
	final VarietyPlayView playView;

	VarietyRadioListener(VarietyPlayView varietyPlayView) {
		playView = varietyPlayView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View view = playView.findViewById(checkedId);
		// A checked id with no view or no tag, like a null or empty video list, leaves the display
		// unchanged.
		if (view == null || view.getTag() == null)
			return;
		
		String tagStr = view.getTag().toString();
		if (playView.videos == null || playView.videos.size() <= 0)
			return;
		
		ArrayList<PositionedAdItem> items = new ArrayList<PositionedAdItem>();
		for (int i = 0; i < playView.videos.size(); ++i) {
			PositionedAdItem info = playView.videos.get(i);
			// A prefix match, so a shorter tag covers more dates; null items and items with no
			// date are skipped.
			if (info != null && info.getDate() != null && info.getDate().startsWith(tagStr)) {
				items.add(info);
			}
		}
		playView.showVideos(items);
	}
}
