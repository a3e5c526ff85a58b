/*
 * Welcome-page button handler: calls startOAuth(false), so the share or OAuth screen returns
 * through onActivityResult.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;

class OAuthClickListener implements View.OnClickListener {
	final CloudLoadActivity activity;

	OAuthClickListener(CloudLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startOAuth(false);
	}

}
