/*
 * Wraps the billing getmemberinfo URL, the caller's params and the callback in a RequestData and
 * submits it through a new RequestSender; the result reaches the caller through the
 * StringCallback.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.RequestData;
import com.zalnera.android.util.RequestSender;
import com.zalnera.android.util.StringCallback;

import java.util.Map;

public class MemberInfoFetcher {
	
	/**
	 * 成员信息服务
	 */
	public void fetchMemberInfo(Context context, Map<String, String> params, StringCallback callback){
		RequestData red = new RequestData(
				"http://billing.example/getmemberinfo", params, callback);
		new RequestSender().submit(context, red);
	}
}
