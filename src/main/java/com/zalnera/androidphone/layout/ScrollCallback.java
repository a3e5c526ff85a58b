/*
 * Notified when auto-scrolling text finishes scrolling.
 */
package com.zalnera.androidphone.layout;

public interface ScrollCallback {
    void onScrollEnd();
}
