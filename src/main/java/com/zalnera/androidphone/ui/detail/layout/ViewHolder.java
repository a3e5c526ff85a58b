/*
 * Holds one row's poster, title, subtitle, score and divider views plus its Review, tied to the
 * adapter passed in.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.review.Review;

class ViewHolder
{
    AsyncImageView poster;
    
    TextView title;
    
    TextView subtitle;
    
    TextView score;
    
    View divider;
    
    Review info;
    
    final DoubanListAdapter adapter;
    
    ViewHolder(DoubanListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
