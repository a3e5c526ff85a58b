/*
 * Caches a page's ImageView so a recycled view needs no findViewById.
 */
package com.zalnera.androidphone.ui.manual;

import android.widget.ImageView;

class ManualViewHolder {
	ImageView image;
	final ManualPagerAdapter owner;

	ManualViewHolder(ManualPagerAdapter owner) {
		this.owner = owner;
	}
}
