/*
 * Forwards a click on one recommendation card to CmsRecommendAdapter.onItemClick. It passes the
 * video, the group, row and column indexes captured at construction, and the title of the card's
 * RecommendGroup.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.jalvatia.v4.stream.RecommendGroup;
import com.jalvatia.v4.stream.VideoInfo;

class RecommendCardClickListener implements View.OnClickListener {
    final CmsRecommendAdapter adapter;
    final int columnIndex;
    final int groupIndex;
    final VideoInfo item;
    final RecommendGroup navItem;
    final int rowIndex;

    RecommendCardClickListener(CmsRecommendAdapter adapter, VideoInfo item, int groupIndex, int rowIndex, int columnIndex, RecommendGroup navItem) {
        this.adapter = adapter;
        this.item = item;
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View view) {
        // navItem must be non-null here, since its title is read on every click.
        this.adapter.onItemClick(this.item, this.groupIndex, this.rowIndex, this.columnIndex, this.navItem.getTitle());
    }
}
