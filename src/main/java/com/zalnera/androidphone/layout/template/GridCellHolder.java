/*
 * Public per-cell view cache for the grid template: the poster image, name, badge, description,
 * extra text and cover overlay of one cell.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 包含一个Grid Cell的所有UI组件，包括名字、海报图、图标、图标文字等
 *
 */
public class GridCellHolder {
	final GridTemplate owner;
	
	public GridCellHolder(GridTemplate template) {
		this.owner = template;
	}

	public AsyncImageView poster;
	public TextView nameText;
	public ImageView badgeImage;
	public TextView descText;

	public TextView extraText;
	public ImageView coverImage;
}
