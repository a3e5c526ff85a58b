/*
 * Forwards gallery selection changes to the cover, which shows the newly selected position. Losing
 * the selection is ignored.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

class RecommendCoverSelectListener implements AdapterView.OnItemSelectedListener {
    final RecommendCover cover;

    RecommendCoverSelectListener(RecommendCover cover) {
        this.cover = cover;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        cover.showItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
