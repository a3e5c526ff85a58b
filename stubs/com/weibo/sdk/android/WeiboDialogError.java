// Stand-in for the Sina Weibo SDK's sign-in page failure (com.weibo.sdk.android.WeiboDialogError).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	private final int errorCode;
	private final String failingUrl;

	public WeiboDialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	@Override
	public String toString() {
		return "WeiboDialogError " + errorCode + ": " + getMessage() + " (" + failingUrl + ")";
	}
}
