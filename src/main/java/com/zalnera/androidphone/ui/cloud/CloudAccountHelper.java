/*
 * Runs the cloud login flow off the main thread and reports the outcome through LoginHandler.
 * loginAsync queues a LoginTask, which calls ensureAccount (an info check, then a create if that
 * check fails) and then queryMetadata. Each request posts the username, the token and the base
 * parameters, and judges the reply only by its errorCode. queryMetadata leaves its reply in
 * responseBody, which the task then passes to notifySuccess, so the two calls must run in that
 * order on the same helper.
 */
package com.zalnera.androidphone.ui.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.request2.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来封装登录流程的辅助类
 * 
 */
public class CloudAccountHelper {

	private final Context context;

	private LoginHandler handler;

	String responseBody;

	public CloudAccountHelper(Context context, CloudLoginListener listener) {
		this.context = context;
		// The handler is built with Handler's no-argument constructor, so it binds to the current
		// thread's Looper. The helper must therefore be created on a Looper thread for listener
		// callbacks to arrive there.
		this.handler = new LoginHandler(listener);
	}

	final void notifyFailure() {
		// The message codes 1 and 0 match the failure and success cases in
		// LoginHandler.handleMessage.
		handler.sendEmptyMessage(1);
	}

	final void notifySuccess(String responseBody) {
		Message msg = Message.obtain();
		msg.obj = responseBody;
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * Treats an empty or non-JSON body as error 1. A JSON body without errorCode reads as 0
	 * through optInt, so a reply of "{}" counts as success.
	 */
	private static int parseErrorCode(String responseBody) {
		// 返回为空或者解析失败时默认为失败，返回1
		if (StringUtils2.isEmpty(responseBody)) {
			return 1;
		}
		try {
			JSONObject json = new JSONObject(responseBody);
			int errorCode = json.optInt("errorCode");
			return errorCode;
		} catch (JSONException e) {
			e.printStackTrace();
			return 1;
		}
	}

	private Bundle createParams(String username, String token) {
		Bundle params = new Bundle();
		params.putString("username", username);
		params.putString("token", token);
		RequestParams.putBaseParams(context, params);
		return params;
	}

	private boolean createAccount(String username, String token) {
		String url = "http://api.cloud.example/usercloud/v1/account/create";
		Bundle params = createParams(username, token);
		// TODO 不做具体的解析，在这里通过返回的数据判断错误码
		String responseBody = HttpUtils.postForm(url, params).getBody();
		int errorCode = parseErrorCode(responseBody);
		return errorCode == 0;
	}

	final int queryMetadata(String username, String token) {
		Bundle params = createParams(username, token);
		String url = "http://api.cloud.example/usercloud/v1/data/metadata";
		params.putString("path", "/");
		params.putString("isRecur", "true");
		// TODO 不做具体的解析，在这里通过返回的数据判断错误码
		String responseBody = HttpUtils.postForm(url, params).getBody();
		this.responseBody = responseBody;
		return parseErrorCode(responseBody);
	}

	/**
	 * 确保帐号存在，不存在时创建新帐号
	 * 
	 * @param username
	 * @param token
	 * @return 帐号是否可用
	 */
	final boolean ensureAccount(String username, String token) {
		boolean success = accountExists(username, token);
		if (!success) {
			success = createAccount(username, token);
		}
		return success;
	}

	public void loginAsync(String username, String token) {
		Runnable task = new LoginTask(this, username, token);
		BackgroundExecutor.submit(task);
	}

	/**
	 * 查询帐号是否存在
	 * 
	 * @param usr
	 * @param token
	 * @return
	 */
	public boolean accountExists(String usr, String token) {
		String url = "http://api.cloud.example/usercloud/v1/account/info";
		Bundle params = createParams(usr, token);
		// TODO 不做具体的解析，在这里通过返回的数据判断错误码
		String responseData = HttpUtils.postForm(url, params).getBody();
		int errorCode = parseErrorCode(responseData);
		return errorCode == 0;
	}

	/**
	 * 查询帐号状态：无响应返回2，成功返回0，否则返回1
	 */
	public int queryAccountStatus(String username, String token) {
		String url = "http://api.cloud.example/usercloud/v1/account/info";
		Bundle params = createParams(username, token);
		// TODO 不做具体的解析，在这里通过返回的数据判断错误码
		String responseData = HttpUtils.postForm(url, params).getBody();
		if (responseData == null) {
			return 2;
		}
		int errorCode = parseErrorCode(responseData);
		return errorCode == 0 ? 0 : 1;
	}
}
