/*
 * Fetches one search page for the fragment and posts the result to its handler, tagged with the
 * request id this loader was created for.
 */
package com.zalnera.androidphone.ui.detail.layout;

class SearchPageLoader implements Runnable {
    final int page;
    final QSPSearchFragment fragment;

    SearchPageLoader(QSPSearchFragment owner, int page) {
        this.fragment = owner;
        this.page = page;
    }

    @Override
    public void run() {
        // The range comes from the fragment's pageIndex when the task runs, not from the page
        // field; pageIndex 2 asks for items 20 to 30.
        com.jalvatia.v4.media.MediaPage items = com.jalvatia.v4.play.PlayerFactory.createPlayer(this.fragment.playMode, this.fragment.keyword, this.fragment.pageIndex * 10, (this.fragment.pageIndex * 10) + 10);
        // If requestId has changed meanwhile, nothing is posted. A null or empty result posts 0,
        // and otherwise the loader's id becomes the message code.
        if (this.page == this.fragment.requestId) {
            if (items == null || items.getItems() == null || items.getItems().size() <= 0) {
                this.fragment.handler.sendEmptyMessage(0);
            } else {
                this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(this.page, items));
            }
        }
    }
}
