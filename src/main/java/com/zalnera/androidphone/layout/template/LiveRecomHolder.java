/*
 * Public cache of one recommended live cell's views: poster image plus title, time, price and
 * subtitle text.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class LiveRecomHolder {
	final LiveRecomTemplate owner;

	public LiveRecomHolder(LiveRecomTemplate template) {
		this.owner = template;
	}

	public AsyncImageView poster;
	public TextView titleView;
	public TextView timeView;
	public TextView priceView;
	public TextView subtitleView;
}
