/*
 * Receives the chosen AdItem, with or without the view that triggered the selection.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.jalvatia.v4.stream.AdItem;

public interface DetailSelectCallback
{
    public void onItemSelected(AdItem item);
    
    public void onItemSelected(View view, AdItem item);
}
