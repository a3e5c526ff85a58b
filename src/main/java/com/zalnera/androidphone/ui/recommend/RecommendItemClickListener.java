/*
 * Click handler for a recommendation group that asks the adapter to open the category matching the
 * group's type.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.stream.RecommendGroup;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final RecommendGroup item;

    RecommendItemClickListener(RecommendAdapter adapter, RecommendGroup item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openCategoryByType(item.getType());
    }
}
