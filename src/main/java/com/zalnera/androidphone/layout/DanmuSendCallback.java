/*
 * Called with the text to send, given as a single string.
 */
package com.zalnera.androidphone.layout;

public interface DanmuSendCallback {
    void onSend(String text);
}
