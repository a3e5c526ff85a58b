/*
 * Caches the grid header's title text and icon views, tied to its owning template.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

class GridHolder {
	final GridTemplate owner;

	GridHolder(GridTemplate template) {
		this.owner = template;
	}

	TextView titleView;
	ImageView iconView;
}
