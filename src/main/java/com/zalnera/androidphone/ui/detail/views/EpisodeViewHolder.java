/*
 * Holds the check icon, thumbnail and title views of one episode row, so a recycled row skips
 * repeated findViewById lookups.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.widget.ImageView;
import android.widget.TextView;

class EpisodeViewHolder {
	final EpisodeSelectDialog dialog;

	EpisodeViewHolder(EpisodeSelectDialog episodeSelectDialog) {
		dialog = episodeSelectDialog;
	}
	
	public ImageView checkIcon;
	public ImageView thumbnail;
	public TextView titleText;
}
