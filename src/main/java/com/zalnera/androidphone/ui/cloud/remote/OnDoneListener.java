/*
 * Single callback, onDone, with no arguments and no return value.
 */
package com.zalnera.androidphone.ui.cloud.remote;

public interface OnDoneListener {
    void onDone();
}
