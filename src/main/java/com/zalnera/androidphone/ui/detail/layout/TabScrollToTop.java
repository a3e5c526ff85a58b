package com.zalnera.androidphone.ui.detail.layout;

/**
 * Keeps the list on its first visible row but moves that row's top to offset 0, realigning a row
 * that is partly scrolled.
 */
class TabScrollToTop implements ScrollToTopCallback {
    final HeaderControler controller;

    TabScrollToTop(HeaderControler owner) {
        this.controller = owner;
    }

    @Override
    public void onScrollToTop() {
        controller.listView.setSelectionFromTop(this.controller.listView.getFirstVisiblePosition(), 0);
    }
}
