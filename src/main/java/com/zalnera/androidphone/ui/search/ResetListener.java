/*
 * When the live list fails to load, hides the live channel section and redraws the adapter.
 */
package com.zalnera.androidphone.ui.search;

class ResetListener implements LiveVideoSelectListener {

    final SearchResultAdapter adapter;

    ResetListener(SearchResultAdapter a) {
        adapter = a;
    }

    @Override
    public void onLoadFailed() {
        adapter.liveChannelVisible = false;
        adapter.notifyDataSetChanged();
    }

}
