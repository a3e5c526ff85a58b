/*
 * Click listener that sends every click to the DetailInfoView it was built with, toggling that
 * view's favorite.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DetailInfoClickListener implements View.OnClickListener {

	final DetailInfoView detailView;

	DetailInfoClickListener(DetailInfoView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		detailView.toggleFavorite();
	}

}
