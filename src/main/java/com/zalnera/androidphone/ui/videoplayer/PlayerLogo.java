/*
 * Image view for a player logo. showLogo posts a LogoUpdateTask for the given PlayInfo2 to the UI
 * thread, and a finished load hands its bitmap to a LogoLayoutTask, also on the UI thread. The
 * context must be an Activity, because both paths cast it.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.stream.PlayInfo2;

public class PlayerLogo extends AsyncImageView {

	PlayInfo2 logoInfo;
	
	public PlayerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
	public void showLogo(PlayInfo2 info) {
		((Activity) getContext()).runOnUiThread(new LogoUpdateTask(this, info));
	}
	@Override
	public void onBitmapSet(String url, Bitmap bitmap) {
		if (logoInfo != null) {
			// Drops results for any URL other than the one currently set, so a late load cannot
			// replace a newer logo.
			if (!TextUtils.isEmpty(url) && url.equals(getUrl()) && bitmap != null) {
				((Activity)getContext()).runOnUiThread(new LogoLayoutTask(this, bitmap));
			}
		}
	}

	@Override
	public void onLoadingComplete(String bitmapId, View view, Bitmap bitmap) {
		super.onLoadingComplete(bitmapId, view, bitmap);
		onBitmapSet(bitmapId, bitmap);
	}
}
