/*
 * Receives two int values, o and n, when a change is reported.
 */
package com.zalnera.androidphone.layout;

public interface ChangeCallback {
    void onChanged(int o, int n);
}
