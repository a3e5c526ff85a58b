/*
 * Cancel-button handler that closes the share dialog through dismissDialog without sharing
 * anything.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

/**
 * 取消分享
 */
class ShareDismissListener implements View.OnClickListener {
	final ShareDialog owner;

	ShareDismissListener(ShareDialog shareDialog) {
		owner = shareDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
	}
}
