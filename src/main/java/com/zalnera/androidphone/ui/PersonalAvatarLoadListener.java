/*
 * Image-loader callback for the profile avatar. When a load completes, the bitmap is passed
 * through AppHelper.roundBitmap with 6.0 and shown in the avatar view.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zalnera.androidphone.utils.AppHelper;

class PersonalAvatarLoadListener implements ImageLoadingListener {
	
	final PersonalIndexActivity activity;

	PersonalAvatarLoadListener(final PersonalIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String uri, View view) {
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		activity.avatarView.setImageBitmap(AppHelper.roundBitmap(bitmap, 6.0F));
	}

	/**
	 * Failures, cancellations and load starts change nothing, so the avatar view keeps whatever
	 * image it already had.
	 */
	@Override
	public void onLoadingFailed(String uri, View view, FailReason cause) {
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
	}
}
