/*
 * Holds the title and image views of one inflated cell; it is stored as that cell's tag so a
 * recycled row can be refilled without findViewById.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class CategoryViewHolder {

    final CategoryAdapter3 adapter;

    TextView title;
    AsyncImageView image;

    CategoryViewHolder(CategoryAdapter3 adapter) {
        this.adapter = adapter;
    }
}
