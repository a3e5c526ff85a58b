/*
 * Maps the Weibo reply onto dialog handler codes. A reply with an "id" field posts 0, while an
 * "error_code" reply, unparsable JSON, a WeiboException or an IOException posts 1.
 */
package com.zalnera.androidphone.ui.share;

import com.zalnera.android.util.AppLog;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboRequestListener implements RequestListener {
	final ShareDialogActivity activity;

	WeiboRequestListener(ShareDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String jsonStr) {
		AppLog.debug(jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A reply with neither field posts nothing, so no toast appears. "id" is checked
			// first, so a reply with both fields posts 0.
			if (json.has("id")) {
				this.activity.handler.sendMessage(this.activity.handler
						.obtainMessage(0));
			} else if (json.has("error_code")) {
				this.activity.handler.sendMessage(this.activity.handler
						.obtainMessage(1));
			}
		} catch (JSONException e) {
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(1));
			e.printStackTrace();
		}
	}

	@Override
	public void onError(WeiboException error) {
		this.activity.handler.sendMessage(this.activity.handler
				.obtainMessage(1));
		error.printStackTrace();
	}

	@Override
	public void onIOException(IOException e) {
		this.activity.handler.sendMessage(this.activity.handler
				.obtainMessage(1));
		e.printStackTrace();
	}
}
