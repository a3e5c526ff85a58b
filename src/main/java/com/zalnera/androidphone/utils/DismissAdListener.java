/*
 * Click listener that reloads the quit ad when one was given, then dismisses the owning
 * AppHelper's quitDialog, which must be non-null because it is dismissed unchecked.
 */
package com.zalnera.androidphone.utils;

import android.view.View;

import com.zalnera.androidphone.layout.QuitAdView;

class DismissAdListener implements View.OnClickListener {
final AppHelper owner;
final QuitAdView adView;
	DismissAdListener(AppHelper owner, QuitAdView adView) {
		this.owner = owner;
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		if (adView != null) {
			adView.reloadAd();
		}
		owner.quitDialog.dismiss();
	}

}
