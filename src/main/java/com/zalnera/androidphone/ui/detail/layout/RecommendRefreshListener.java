/*
 * Collapse callback that recomputes the recommend view's grid size through resizeGrid.
 */
package com.zalnera.androidphone.ui.detail.layout;

class RecommendRefreshListener implements CollapseListener {
    final DetailRecommendView view;

    RecommendRefreshListener(DetailRecommendView view) {
        this.view = view;
    }

    @Override
    public void onCollapse() {
        this.view.resizeGrid();
    }
}
