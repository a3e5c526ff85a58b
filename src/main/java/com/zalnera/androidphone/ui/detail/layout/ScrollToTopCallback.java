/*
 * Callback run when a list should be realigned to the top of a row.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ScrollToTopCallback {
    void onScrollToTop();
}
