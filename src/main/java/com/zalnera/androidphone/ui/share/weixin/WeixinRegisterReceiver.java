/*
 * On every broadcast it receives, it registers the app id with the Weixin SDK, but only while
 * ApiUrls.verbose is false; when verbose is true it does nothing.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinRegisterReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!com.jalvatia.v4.api.ApiUrls.verbose) {
			IWXAPI api = WXAPIFactory.createWXAPI(context, null);
			api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
		}
	}

}
