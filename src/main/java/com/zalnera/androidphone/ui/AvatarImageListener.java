/*
 * Image-loading callback bound to one list row: when a load finishes it rounds the bitmap and puts
 * it on the row holder's avatar; cancelled, failed and started events do nothing.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zalnera.androidphone.utils.AppHelper;

/**
 * 显示图标
 * 
 * 
 */
class AvatarImageListener implements ImageLoadingListener {

	final FriendListFragment.MyFriendAdaper adapter;
	final ViewHolder holder;

	AvatarImageListener(FriendListFragment.MyFriendAdaper adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap goes to holder.avatar rather than to the callback's view argument; 6 is
		// passed straight to AppHelper.roundBitmap.
		holder.avatar.setImageBitmap(AppHelper.roundBitmap(loadedImage, 6));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
