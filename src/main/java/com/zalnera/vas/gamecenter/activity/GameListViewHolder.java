/*
 * Holds a game row's image, cover, item view, title and tip views plus its activity; code that
 * creates it assigns the fields afterwards.
 */
package com.zalnera.vas.gamecenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class GameListViewHolder {

	GameListViewHolder(GCMainActivity activity) {
		this.activity = activity;
	}

	AsyncImageView image;
	ImageView cover;
	View itemView;
	TextView title;
	TextView tip;
	final GCMainActivity activity;
}
