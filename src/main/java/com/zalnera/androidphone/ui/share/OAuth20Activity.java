package com.zalnera.androidphone.ui.share;

import android.os.Bundle;

/**
 * OAuth 2.0 sign-in: shows the provider's authorize page; its redirect to the callback URL goes to
 * OAuth20LoginThread, which has the provider keep the token. The caller hands the provider over in
 * the static field.
 */
public class OAuth20Activity extends OAuthActivity {
	public static OAuth20Provider provider;
	private boolean loggingIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (provider == null) {
			finish();
			return;
		}
		setTitleText(provider.getContentId());
		loadUrl(provider.buildAuthUrl(provider.getRequestUrl()));
	}

	@Override
	protected boolean onUrlLoading(String url) {
		if (url == null || !provider.isCallbackUrl(url)) {
			return false;
		}
		if (!loggingIn) {
			loggingIn = true;
			new OAuth20LoginThread(this, url).start();
		}
		return true;
	}
}
