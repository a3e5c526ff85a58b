/*
 * Holds the child views of one recommend row for RecommendAdapter. badge is the category label of
 * a group header, tag is the mark badge, and divider and divider2 are switched by the header
 * logic.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class RecommendViewHolder {

	View divider;
	public TextView title;
	public TextView subtitle;
	public AsyncImageView icon;
	public TextView size;
	public TextView count;
	public Button installButton;
	public TextView badge;
	public TextView tag;
	View divider2;
   final RecommendAdapter adapter;
   
	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
