/*
 * Refreshes the recent section's buttons whenever the gallery selection changes, including when
 * nothing is selected, so the buttons follow the current selection.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

class RecommendRecentSelectListener implements AdapterView.OnItemSelectedListener {
    final RecommendRecent recent;

    RecommendRecentSelectListener(RecommendRecent recent) {
        this.recent = recent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        recent.updateButtons();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        recent.updateButtons();
    }
}
