/*
 * Holder for a thumbnail item's views: badge and icon images, an async-loaded thumbnail and a
 * title.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryThumbHolder {
    public ImageView badge;
    public ImageView icon;
    public AsyncImageView thumbnail;
    public TextView title;
}
