/*
 * Holds the child views of one main-screen list row, so a row's widgets are found once and reused.
 */
package com.zalnera.vas.gamecenter.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class GCMainViewHolder {

	AsyncImageView image;

	ImageView dot;

	TextView title;

	TextView info;

	TextView time;

	TextView extra;

	Button actionButton;

	TextView hint;

	final GCMainActivity activity;

	GCMainViewHolder(GCMainActivity activity) {
		super();
		this.activity = activity;
	}

}
