/*
 * On each broadcast, refreshes the visibility of a Unicom-aware entry tile, then forwards the
 * intent to the tile's IntentHandler when one is set.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.ui.cloud.NetworkGuard;

class UnicomReceiver extends BroadcastReceiver {
	final DiscoverEntryItemLayoutAttachWithUnicom layout;

	UnicomReceiver(DiscoverEntryItemLayoutAttachWithUnicom layout) {
		this.layout = layout;
	}

	private void refreshVisibility() {
		// When NetworkGuard.shouldWarnCellular is true, the recommend rule decides for tiles that
		// have that flag, and any other tile is shown. When it is false, the tile is hidden.
		if (NetworkGuard.shouldWarnCellular(layout.context)) {
			boolean recommend = layout.updateRecommendVisibility();
			if (!recommend) {
					layout.setVisibility(View.VISIBLE);
			}
		}else{
			layout.setVisibility(View.GONE);
		}
		AppLog.debug("DiscoverCloudEntryItemLayout,title = " + layout.title + " visibility = " + layout.getVisibility());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		refreshVisibility();
		if (layout.intentHandler != null) {
			layout.intentHandler.handleIntent(context, intent);
		}
	}
}
