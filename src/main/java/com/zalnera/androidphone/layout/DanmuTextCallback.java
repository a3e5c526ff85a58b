/*
 * Receives one text string, as DanmuTextClickListener passes a clicked entry.
 */
package com.zalnera.androidphone.layout;

public interface DanmuTextCallback {
    void onText(String text);
}
