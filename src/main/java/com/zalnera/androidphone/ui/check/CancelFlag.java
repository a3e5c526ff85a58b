/*
 * Holds a flag that cancel() sets and that log tasks poll to stop.
 */
package com.zalnera.androidphone.ui.check;

/**
 * 取消指令
 */
public class CancelFlag {
    boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
