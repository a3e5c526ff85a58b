/*
 * Completes an image share once the picture has loaded. The bitmap is saved to a file through
 * ShareManager and sent to the platform chosen by targetId, and the outcome reaches the dialog's
 * handler as a message code. Only onLoadingComplete acts; cancel, failure and start are ignored,
 * so a failed load shows no toast.
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zalnera.androidphone.R;

class ShareImageLoadListener implements ImageLoadingListener {
	final ShareDialogActivity activity;
	final int targetId;
	final ShareContent shareInfo;

	ShareImageLoadListener(ShareDialogActivity activity,
			int targetId, ShareContent shareInfo) {
		this.activity = activity;
		this.targetId = targetId;
		this.shareInfo = shareInfo;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap posts code 1 to the dialog's handler.
		if (loadedImage == null) {
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(1));
		} else {
			String filePath = ShareManager.getInstance().saveShareImage(
					loadedImage);
			switch (this.targetId) {
			// Weibo replies through WeiboRequestListener, which picks code 0 or 1 from the reply;
			// any id not handled here does nothing.
			case R.id.sharesdk_button_sina:
				ShareManager.getInstance().shareToWeibo(this.activity,
						this.activity.currentTarget, this.shareInfo.shareText
								+ this.shareInfo.shareURL, filePath,
						new WeiboRequestListener(this.activity));
				break;
			// Renren gets both the file path and PNG bytes of the bitmap, and its call returns an
			// int. That int is posted as the message code, so only 0 or 1 produce a toast.
			case R.id.sharesdk_button_renren:
				byte[] bytes = ShareManager.getInstance().bitmapToPngBytes(
						loadedImage, true);
				int result = ShareManager.getInstance().shareToRenren(
						this.activity, this.activity.currentTarget,
						this.shareInfo.shareText + this.shareInfo.shareURL,
						filePath, bytes, "json");
				this.activity.handler.sendMessage(this.activity.handler
						.obtainMessage(result));
				break;
			// Tencent reports through ImageUploadCallback, which posts code 0 whatever the result.
			case R.id.sharesdk_button_tencent:
				ShareManager.getInstance().share(this.activity,
						this.activity.currentTarget, this.shareInfo.shareText
								+ this.shareInfo.shareURL, filePath,
						new ImageUploadCallback(this));

				break;
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
