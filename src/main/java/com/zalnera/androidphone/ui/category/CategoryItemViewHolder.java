/*
 * Holder for one item row's views (thumbnail, title, subtitle, badge, label and arrow), together
 * with the VideoInfo currently bound to that row.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.jalvatia.v4.stream.VideoInfo;

public class CategoryItemViewHolder {
    public AsyncImageView thumbnail;
    public TextView title;
    public TextView subtitle;
    public ImageView badge;
    public TextView label;
    public ImageView arrow;
    public VideoInfo data;
}
