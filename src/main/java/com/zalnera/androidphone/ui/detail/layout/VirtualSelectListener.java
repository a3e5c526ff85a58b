/*
 * Receives the AdItem of a newly selected view.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface VirtualSelectListener {
    void onItemSelected(com.jalvatia.v4.stream.AdItem item);
}
