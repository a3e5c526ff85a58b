/*
 * Holder for a text item's views: an async-loaded thumbnail and a title.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryTextHolder {
    public AsyncImageView thumbnail;
    public TextView title;
}
