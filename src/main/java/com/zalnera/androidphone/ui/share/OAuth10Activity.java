package com.zalnera.androidphone.ui.share;

import android.net.Uri;
import android.os.Bundle;

/**
 * OAuth 1.0 sign-in: FetchThread asks the provider for its request URL and the page is shown; the
 * callback URL's token and verifier go to AuthThread, which has the provider verify them. The
 * caller hands the provider over in the static field.
 */
public class OAuth10Activity extends OAuthActivity {
	public static OAuth10Provider provider;
	private boolean verifying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (provider == null) {
			finish();
			return;
		}
		setTitleText(provider.getContentId());
		new FetchThread(this).start();
	}

	void showProgressDialog() {
		showProgress();
	}

	void dismissProgressDialog() {
		hideProgress();
	}

	/** Shows the sign-in page of the fetched request URL. */
	void handleFetchResult(String url) {
		loadUrl(url);
	}

	@Override
	protected boolean onUrlLoading(String url) {
		if (url == null || !provider.isCallbackUrl(url)) {
			return false;
		}
		if (!verifying) {
			verifying = true;
			Uri uri = Uri.parse(url);
			new AuthThread(this, uri.getQueryParameter("oauth_token"),
					uri.getQueryParameter("oauth_verifier")).start();
		}
		return true;
	}
}
