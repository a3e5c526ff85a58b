/*
 * Caches the icon, title and badge views of one horizontal card, so a recycled card is rebound
 * without new lookups.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class HorizontalCardHolder {

	AsyncImageView icon;
	TextView title;
	TextView badge;
  final HorizontalCardAdapter adapter;
  
	HorizontalCardHolder(HorizontalCardAdapter adapter) {
		this.adapter = adapter;
	}

}
