/*
 * Handles taps on cover gallery items and does nothing when the cover has no items or the gallery
 * returns null. A CoverInfo is passed to RecommendCover.handleCoverClick for RECOMMEND and VIP
 * covers, and is then tracked with its position in the item list. A ListItem of type "ads" only
 * shows an "ad click" toast. Any other ListItem is opened through CategoryItemDispatcher and
 * tracked as an item click.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.ui.category.CategoryItemDispatcher;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.CoverInfo;

class RecommendCoverItemClickListener implements  AdapterView.OnItemClickListener {
    final RecommendCover cover;

    RecommendCoverItemClickListener(RecommendCover cover) {
        this.cover = cover;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cover.items != null && !cover.items.isEmpty()) {
            AdBase adBase = (AdBase)cover.gallery.getItemAtPosition(position);
            if (adBase != null) {
                if (adBase instanceof CoverInfo) {
                    CoverInfo info = (CoverInfo)cover.gallery.getItemAtPosition(position);
                    if (info != null) {
                        // Only RECOMMEND and VIP covers open the item. For APP or GAME covers the
                        // click is still tracked below.
                        if (cover.coverType == RecommendType.RECOMMEND) {
                            //cms
                            RecommendCover.handleCoverClick(cover.getContext(), info, "");
                        } else if (cover.coverType == RecommendType.VIP) {
                            //vip h 图
                            RecommendCover.handleCoverClick(cover.getContext(), info, "");
                        }

                        int pos = 0;
                        if(cover.items != null && cover.items.size() != 0){
                            // The gallery position is wrapped modulo the item count and made
                            // 1-based for the label. With 5 items, gallery position 12 maps to
                            // index 2 and is logged as sourceTag + ".3".
                            pos = position % cover.items.size();
                        }
                        BipTracker.trackRecommendClick(cover.getContext(),adBase, cover.sourceTag + "." + (pos+1),cover.coverType);
                    }
                } else if (adBase instanceof ListItem) {
                    ListItem listItem = (ListItem)cover.gallery.getItemAtPosition(position);
                    if (listItem != null) {
                        if ("ads".equals(listItem.type)) {
                            ToastUtils.showToast(cover.context, "广告点击");
                        } else {
                            CategoryItemDispatcher.openItem(cover.context, listItem, 0);
                            //单元点击事件
                            BipTracker.trackItemClick(cover.getContext(),adBase, cover.sourceTag);
                        }
                    }
                }
            }
        }
    }
}
