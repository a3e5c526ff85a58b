/*
 * Click listener on the retry view: it hides that view, shows the loading view and calls the
 * fragment's loadData, repeating the first load.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {

    final CategoryFragment fragment;

    CategoryRetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadData();
    }
}
