/*
 * Public cache of the title, subtitle, tag and price text views of one banner entry, tied to its
 * template.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.TextView;

public class BannerViewHolder {
	final BannerTemplate owner;
	
	public BannerViewHolder(BannerTemplate template) {
		this.owner = template;
	}

	public TextView titleView;
	public TextView subtitleView;
	public TextView tagView;
	public TextView priceView;
}
