package com.zalnera.androidphone.utils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.sdk.MediaSDK;

final class HttpServerCloseThread extends Thread {

	@Override
	public void run() {
		String httpFlag = String.format("http://127.0.0.1:%s/close",
				MediaSDK.getPort("http"));
		AppLog.debug("HTTP_M3U8_CLOSE_URL: " + httpFlag);
		// The response is ignored. The request only tells the local server on the HTTP port to
		// close.
		HttpUtils.get(httpFlag, (String) null, 10000);
	}
}
