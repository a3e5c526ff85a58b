/*
 * View holder for a grid cell: an icon and a title, plus the CategoryGridAdapter that created it.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 频道列表页ViewHolder类.
 */
class CategoryGridViewHolder {
    ImageView icon;
    TextView title;

    final CategoryGridAdapter adapter;

    CategoryGridViewHolder(CategoryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
