/*
 * Called with true or false as something becomes visible or hidden.
 */
package com.zalnera.androidphone.layout;

public interface StateChangeCallback {
    void onStateChanged(boolean visible);

}
