/*
 * Bridges an upload callback to the dialog's handler: whatever result arrives, it is ignored and
 * message 0 is posted, so the toast for code 0 appears.
 */
package com.zalnera.androidphone.ui.share;

class ImageUploadCallback implements ShareCallback {
	final ShareImageLoadListener listener;

	ImageUploadCallback(ShareImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUploaded(int result) {
		this.listener.activity.handler.sendMessage(this.listener.activity.handler
				.obtainMessage(0));
	}
}
