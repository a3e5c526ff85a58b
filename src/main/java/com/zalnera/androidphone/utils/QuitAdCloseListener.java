/*
 * Close listener for the quit ad: it dismisses the owning AppHelper's quitDialog, reloads the ad
 * view when present, then exits the app. quitDialog must be non-null when clicked.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidphone.layout.QuitAdView;

class QuitAdCloseListener implements
		View.OnClickListener {

	Activity activity;
	QuitAdView adView;
	final AppHelper owner;
	QuitAdCloseListener(AppHelper owner, Activity activity, QuitAdView adView) {
		this.owner = owner;
		this.activity = activity;
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		owner.quitDialog.dismiss();
		if (adView != null) {
			adView.reloadAd();
		}
		owner.exitApp(activity);
	}

}
