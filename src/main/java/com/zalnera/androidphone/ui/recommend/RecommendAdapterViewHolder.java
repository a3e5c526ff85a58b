/*
 * Per-row view cache for the recommendation list, keeping the image and title views together with
 * the owning adapter.
 */
package com.zalnera.androidphone.ui.recommend;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendAdapterViewHolder {
    final RecommendAdapter adapter;

	ImageView image;

	TextView title;

    RecommendAdapterViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
