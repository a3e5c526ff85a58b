/*
 * Single-method callback interface whose onRefresh takes no arguments and returns nothing.
 */
package com.zalnera.androidphone.ui.ms.remote;

public interface RefreshCallback {

    public void onRefresh();
}
