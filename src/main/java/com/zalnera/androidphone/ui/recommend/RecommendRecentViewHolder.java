/*
 * Per-row view cache for the recent list. It holds the title, subtitle, status and price texts,
 * the row container and its divider.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.TextView;

class RecommendRecentViewHolder {
    final RecommendRecentAdapter adapter;

    TextView title;

    TextView subtitle;

    TextView status;

    TextView price;

    View container;

    View divider;

    RecommendRecentViewHolder(RecommendRecentAdapter adapter) {
        this.adapter = adapter;
    }
}
