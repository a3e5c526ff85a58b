package com.zalnera.androidphone.layout;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The toast of a PointBar: shows one image.
 */
class PointBar$PointBarToast extends Toast {

	final PointBar bar;
	private final ImageView imageView;

	PointBar$PointBarToast(PointBar bar, Context context) {
		super(context);
		this.bar = bar;
		imageView = new ImageView(context);
		setView(imageView);
	}

	void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}
}
