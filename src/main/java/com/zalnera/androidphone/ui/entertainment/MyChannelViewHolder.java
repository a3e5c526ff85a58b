/*
 * Holds one row's views for MyChannelAdapter; the view fields are public and stay null until they
 * are assigned.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class MyChannelViewHolder {

	final MyChannelAdapter adapter;
	
	MyChannelViewHolder(MyChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
	public AsyncImageView image;
	public TextView titleView;
	public TextView timeView;
	public TextView subtitleView;
	public TextView countView;
}
