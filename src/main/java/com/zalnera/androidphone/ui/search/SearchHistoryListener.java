package com.zalnera.androidphone.ui.search;

/**
 * Told which history keyword was tapped.
 */
public interface SearchHistoryListener {
    public void onHistoryClick(String keyword);
}
