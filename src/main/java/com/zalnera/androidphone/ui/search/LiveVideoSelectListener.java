package com.zalnera.androidphone.ui.search;

/**
 * Told when the live results of a search failed to load or came back empty.
 */
public interface LiveVideoSelectListener {
    public void onLoadFailed();
}
