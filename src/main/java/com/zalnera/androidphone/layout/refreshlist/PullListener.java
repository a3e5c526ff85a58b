/*
 * Callback interface with one method for a downward pull and one for an upward pull.
 */
package com.zalnera.androidphone.layout.refreshlist;

public interface PullListener {
    void onPullDown();

    void onPullUp();
}
