/*
 * Shows the adapter's content in place of its empty view and asks its reload listener to fetch
 * data.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    ExpandClickListener(SearchResultAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        // Acts only once; after loaded is set, further clicks do nothing.
        if (adapter.loaded == false) {
            adapter.loaded = true;
            adapter.emptyView.setVisibility(View.GONE);
            adapter.contentView.setVisibility(View.VISIBLE);
            adapter.clickListener.onRetry();
        }
    }

}
