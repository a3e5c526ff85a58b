/*
 * Plain holder for the views of one card row: a container, a tag, an async-loaded thumbnail, and
 * title, text and subtitle text views.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryCardHolder {
    public LinearLayout container;
    public TextView tag;
    public AsyncImageView thumbnail;
    public TextView title;
    public TextView text;
    public TextView subtitle;
}
