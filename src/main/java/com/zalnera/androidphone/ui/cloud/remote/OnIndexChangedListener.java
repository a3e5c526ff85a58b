/*
 * Callback that reports a position; note that total comes before index.
 */
package com.zalnera.androidphone.ui.cloud.remote;

public interface OnIndexChangedListener {
    void onIndexChanged(int total, int index);
}
