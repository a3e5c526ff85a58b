/*
 * Single-method callback that receives a selected position.
 */
package com.zalnera.androidphone.ui.download;

public interface PositionCallback {
	public void onPositionSelected(int position);
}
