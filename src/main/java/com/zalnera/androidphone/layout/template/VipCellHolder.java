/*
 * Public per-cell view cache for a VIP grid: poster, name, badge, description, extra text and the
 * cover overlay sized to the poster.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 包含一个Gird Cell的所有UI组件，包括名字、海报图、图标、图标文字等
 *
 */
public class VipCellHolder {
	final VipItemTemplate owner;
	
	public VipCellHolder(VipItemTemplate template) {
		this.owner = template;
	}

	public AsyncImageView poster;
	public TextView nameText;
	public ImageView badgeImage;
	public TextView descText;
	public TextView extraText;
	public ImageView coverImage;
}
