/*
 * Holds one row's avatar and name views so the row's image listener can reach them.
 */
package com.zalnera.androidphone.ui;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 视图
 * 
 * 
 */
class ViewHolder {

	public AsyncImageView avatar;
	public TextView nameView;
}
