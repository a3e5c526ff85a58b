/*
 * Caches a banner header's title text and icon views, tied to its owning template.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

class BannerHolder {
	final BannerTemplate owner;

	BannerHolder(BannerTemplate template) {
		this.owner = template;
	}

	TextView titleView;
	ImageView iconView;
}
