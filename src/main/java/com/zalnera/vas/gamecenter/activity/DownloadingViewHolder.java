/*
 * Holds the child views of one downloading row so a recycled row can be refilled without new
 * lookups; the adapter fills the fields after construction.
 */
package com.zalnera.vas.gamecenter.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadingViewHolder {

	DownloadingViewHolder(GCMainActivity activity) {
		this.activity = activity;
	}

	AsyncImageView image;
	ImageView cover;
	TextView title;
	ProgressBar progress;
	TextView speed;
	TextView percent;
	ToggleButton toggle;
	final GCMainActivity activity;
}
