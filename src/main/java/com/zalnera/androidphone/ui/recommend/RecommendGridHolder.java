/*
 * Public view cache for one recommendation grid cell. It groups the icon and thumbnail image
 * views, the title, subtitle, rating and count texts, and the parent layout.
 */
package com.zalnera.androidphone.ui.recommend;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class RecommendGridHolder {
    public AsyncImageView icon; // 应用图标

    public TextView title; // 主标题

    public TextView subtitle; // 副标题

    public TextView rating; // 排名

    public TextView count; // 应用大小

    public AsyncImageView thumbnail; // 应用缩图

    public LinearLayout container; // 父布局
}
