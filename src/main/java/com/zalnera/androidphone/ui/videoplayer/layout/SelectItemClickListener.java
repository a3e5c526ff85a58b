/*
 * Handles a tap in the episode grid or playlist built by showList. In download mode it calls
 * downloadEpisode with verify true. Otherwise it marks the episode's state as selected, makes it
 * the playing episode and closes the panels. It reads layout.adapter, which is set only while such
 * a panel is open.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalvatia.v4.stream.PositionedAdItem;

class SelectItemClickListener implements AdapterView.OnItemClickListener{
	final PlayerControlLayout layout;
	final boolean downloadMode;
	SelectItemClickListener(PlayerControlLayout player, boolean downloadMode) {
		this.layout = player;
		this.downloadMode = downloadMode;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PositionedAdItem stream = layout.adapter.getStream(position);
		if (stream != null) {
			if (downloadMode) {
				layout.downloadEpisode(stream, true);
			} else {
				// An episode without a state is still played. Only the mark is skipped.
				if (stream.getState() != null) {
					stream.getState().setSelected(true);
				}
				layout.controller3.controlListener.setEpisode(stream);
				layout.hidePanels();
			}
		}
	}
}
