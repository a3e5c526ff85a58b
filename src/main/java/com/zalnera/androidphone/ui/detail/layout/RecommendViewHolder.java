/*
 * Holder that pairs a recommend row's itemView with its DetailRecommendAdapter; itemView is set
 * after construction.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class RecommendViewHolder {
    final DetailRecommendAdapter adapter;
    View itemView;

    RecommendViewHolder(DetailRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
