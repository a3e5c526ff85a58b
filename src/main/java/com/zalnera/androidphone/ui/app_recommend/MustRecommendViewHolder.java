/*
 * Holds the child views of one must-install row, so MustRecommendAdapter can rebind a recycled row
 * without repeated lookups.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class MustRecommendViewHolder {
	public TextView title;
	public TextView subtitle;
	public AsyncImageView icon;
	public TextView size;
	public TextView count;
	public Button installButton;
	public TextView badge;
   final MustRecommendAdapter adapter;
   
	MustRecommendViewHolder(MustRecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
