/*
 * Per-row view cache for the CMS recommendation list, holding the image, title and badge views
 * along with the owning adapter.
 */
package com.zalnera.androidphone.ui.recommend;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * cms在线推荐
 */
class CmsRecommendViewHolder {
    final CmsRecommendAdapter adapter;
	ImageView image;
	TextView title;
	ImageView badge;

    CmsRecommendViewHolder(CmsRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
