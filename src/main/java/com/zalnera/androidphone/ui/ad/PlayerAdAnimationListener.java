/*
 * Starts loading the detail page only after the slide-in animation ends, so the page loads once
 * the view has reached its place.
 */
package com.zalnera.androidphone.ui.ad;

import android.view.animation.Animation;

class PlayerAdAnimationListener implements Animation.AnimationListener {
	final PlayerAdWebDetailActivity activity;

	PlayerAdAnimationListener(PlayerAdWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Reads the link set in onCreate, which happens before the animation starts.
		activity.webView.loadUrl(activity.link);
	}
}
