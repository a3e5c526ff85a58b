/*
 * Caches a VIP section header's title text and more icon, stored as the header view's tag.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

class VipHeaderHolder {
	final VipItemTemplate owner;

	VipHeaderHolder(VipItemTemplate template) {
		this.owner = template;
	}

	TextView titleView;
	ImageView iconView;
}
