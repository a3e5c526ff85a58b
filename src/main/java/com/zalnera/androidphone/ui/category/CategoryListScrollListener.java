/*
 * Scroll listener for the category list. Every scroll callback lets the activity decide whether to
 * load more. Any change of scroll state hides the filter template's aggregate tag list, when a
 * template exists.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.AbsListView;

import com.zalnera.androidphone.R;

class CategoryListScrollListener implements AbsListView.OnScrollListener {
    final CategoryListActivity activity;

    CategoryListScrollListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.maybeLoadMore(view);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.filterTemplate != null) activity.filterTemplate.hideView(R.id.aggregate_tag_list);
    }
}
