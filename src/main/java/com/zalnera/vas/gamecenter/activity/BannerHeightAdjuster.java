/*
 * Runnable that sets a banner ImageView's height from its measured width, so it only gives a
 * useful size after the view has been measured.
 */
package com.zalnera.vas.gamecenter.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class BannerHeightAdjuster implements Runnable {

	private final ImageView icon;

	final GCMainActivity activity;

	BannerHeightAdjuster(GCMainActivity activity, ImageView icon) {
		super();
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void run() {
		// keep a 410:220 aspect ratio for the measured width
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		// Integer arithmetic: a measured width of 820 gives 820 * 220 / 410 = 440; a width of 0
		// gives height 0.
		params.height = icon.getMeasuredWidth() * 220 / 410;
		icon.setLayoutParams(params);
	}
}
