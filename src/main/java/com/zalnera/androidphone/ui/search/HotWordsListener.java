package com.zalnera.androidphone.ui.search;

/**
 * Told which hot word was tapped.
 */
public interface HotWordsListener {
    public void onHotWordClick(String word);
}
