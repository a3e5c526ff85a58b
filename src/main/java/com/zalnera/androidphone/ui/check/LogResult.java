/*
 * Carries one step's outcome; toString renders it like ok=true,message=done,e=null.
 */
package com.zalnera.androidphone.ui.check;

/**
 * 操作结果描述
 */
public class LogResult {
    public boolean success;
    public String message;
    public Exception error;

    @Override
    public String toString() {
        return String.format("ok=%s,message=%s,e=%s", success, "" + message, "" + error);
    }
}
