/*
 * Selects the tapped group by the index in the view's tag. Only when the group's type differs from
 * selectedId does it record that type and load the group's videos on a background SerialsLoadTask.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.stream.AdGroup;

class SerialsEpisodeClickListener implements View.OnClickListener {
	final SerialsPlayView owner;

	SerialsEpisodeClickListener(SerialsPlayView serialsPlayView) {
		this.owner = serialsPlayView;
	}

	@Override
	public void onClick(View view) {
		// A bad tag or an out-of-range index is swallowed and leaves the selection unchanged.
		try {
			int index = Integer.parseInt(view.getTag().toString());
			AdGroup adGroup = owner.videoList.get(index);
			owner.selectItem(index);
			if (this.owner.selectedId != adGroup.type) {
				owner.selectedId = adGroup.type;
				BackgroundExecutor.submit(new SerialsLoadTask(this, adGroup));
			}
		} catch (Exception exception) {
		}
	}
}
