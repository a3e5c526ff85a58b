package com.zalnera.androidphone.ui.entertainment;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one row's views, with the followed indicator as itemView. The fields stay null until they are
 * assigned.
 */
class MyConcernChannelViewHolder {

	final MyConcernChannelAdapter adapter;
	
	MyConcernChannelViewHolder(MyConcernChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
	public AsyncImageView image;
	public TextView titleView;
	public TextView timeView;
	public TextView subtitleView;
	public TextView countView;
	public View itemView;
}
