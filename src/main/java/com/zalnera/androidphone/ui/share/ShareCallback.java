/*
 * Receives an integer result from a share upload; ImageUploadCallback implements it.
 */
package com.zalnera.androidphone.ui.share;

public interface ShareCallback {
	public abstract void onUploaded(int result);
}
