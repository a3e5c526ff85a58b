/*
 * Receives image-loader callbacks for the user-center avatar and writes the outcome straight into
 * the fragment's avatarView. A finished bitmap is passed through AppHelper.roundBitmap before it
 * is shown. A cancelled load and a failed load both put the bundled default avatar drawable in its
 * place, so the view ends with a usable image either way.
 */
package com.zalnera.androidphone.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppHelper;

class AvatarLoadingListener implements ImageLoadingListener {
    final UserCenterFragment fragment;

    AvatarLoadingListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        fragment.avatarView.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.avatar_default));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap background) {
        fragment.avatarView.setImageBitmap(AppHelper.roundBitmap(background, 6.0F));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason pause) {
        fragment.avatarView.setImageDrawable(fragment.context.getResources().getDrawable(R.drawable.avatar_default));
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
