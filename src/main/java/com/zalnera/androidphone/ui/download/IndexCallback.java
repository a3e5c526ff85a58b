/*
 * Single-method callback that receives a selected index.
 */
package com.zalnera.androidphone.ui.download;

public interface IndexCallback {
	public void onIndexSelected(int index);
}
