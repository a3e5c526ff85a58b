/*
 * Click listener for the quit ad, which stores the ad's link, image, name, type and source. On a
 * click it exits the app through the owning AppHelper first, then dismisses quitDialog if it
 * exists. The ad reloads only when that dialog is non-null and a view was given.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidphone.layout.QuitAdView;

class QuitAdClickListener implements
		View.OnClickListener {
	String adLink, adImage, adName, adType, adSource;
	Activity activity;
	QuitAdView adView;
	final AppHelper owner;
	QuitAdClickListener(AppHelper owner, Activity activity, String adLink, String adImage,
			String adName, String adType, String adSource, QuitAdView adView) {
		this.owner = owner;
		this.activity = activity;
		this.adLink = adLink;
		this.adImage = adImage;
		this.adName = adName;
		this.adType = adType;
		this.adSource = adSource;
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		owner.exitApp(activity);
		if (owner.quitDialog != null) {
			owner.quitDialog.dismiss();
			if (adView != null) {
				adView.reloadAd();
			}
		}
	}

}
