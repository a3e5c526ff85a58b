/*
 * Answers a reload request by asking the live list view to load more items.
 */
package com.zalnera.androidphone.ui.search;

class LiveListReloadListener implements ReloadListener {

    final LiveVideoListView view;

    LiveListReloadListener(LiveVideoListView a) {
        view = a;
    }

    @Override
    public void reload() {
        view.loadMore();
    }

}
