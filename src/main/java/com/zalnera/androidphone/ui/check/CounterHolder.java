/*
 * Wraps a mutable int count in an object that callers can share.
 */
package com.zalnera.androidphone.ui.check;

public class CounterHolder {
    public int count;
}
