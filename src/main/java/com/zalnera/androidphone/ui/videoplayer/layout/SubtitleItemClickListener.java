/*
 * Handles a row tap in the subtitle panel of showChannelMenu. Row 0 clears the subtitle, and row n
 * picks local file n-1, e.g. row 2 gives localFiles.get(1). The path goes both to the panel's
 * selected name and to the callback. The panel closes even when callback is null.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.dialog.TextCallback;

class SubtitleItemClickListener implements AdapterView.OnItemClickListener{
	final PlayerControlLayout layout;
	final TextCallback callback;
	final SubtitleSwitchLayout subtitleLayout;
	SubtitleItemClickListener(PlayerControlLayout player, TextCallback callback, SubtitleSwitchLayout subtitleLayout) {
		this.layout = player;
		this.callback = callback;
		this.subtitleLayout = subtitleLayout;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (callback != null) {
			// Row 0 is the no-subtitle row, so null is passed on both sides.
			if (position == 0) {
				subtitleLayout.setSelectedName(null);
				callback.onText(null);
			} else {
				String arg = layout.controller3.localFiles.get(position - 1).getPath();
				subtitleLayout.setSelectedName(arg);
				callback.onText(arg);
			}
		}
		layout.hidePanels();
	}
}
