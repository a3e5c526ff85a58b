/*
 * Base for GET requests whose response is parsed into a ResponseParser model. fetch runs
 * beforeRequest, stores the callback and executes with a ModelCallback, which calls afterRequest
 * once the outcome is delivered. The URL comes from the constructor or from getBaseUrl.
 */
package com.jalvatia.v4.request2;

import android.content.Context;

import com.zalnera.android.util.BaseRequest;
import com.zalnera.android.util.ParsedCallback;
import com.zalnera.android.util.ResponseParser;

import java.util.Map;

/**
 * 
 * 和返回值需要转换成ResponseModel的Request相关联
 * 
 */

public class ModelRequest<T extends ResponseParser> extends BaseRequest {

	protected ParsedCallback<T> listener;

	public ModelRequest(Context context, String url) {
		super(context);
		this.url = url;
	}

	/**
	 * 这个构造将使用getBaseUrl()得到的url，重写这个方法时，url也重写
	 */
	public ModelRequest(Context context) {
		super(context);
		// getBaseUrl is overridable and runs inside the constructor, before a subclass's own field
		// initializers have run.
		this.url = getBaseUrl();
	}

	/**
	 * 做些请求之前的准备
	 */
	protected void beforeRequest() {

	}

	/**
	 * 做些请求网络结束之后的闭幕工作
	 */
	protected void afterRequest() {

	}

	@Override
	protected String getBaseUrl() {
		return null;
	}

	public void fetch(Class<T> modelClass, ParsedCallback<T> listener) {
		beforeRequest();
		// With a null class or callback nothing is sent and afterRequest never runs, although
		// beforeRequest already has.
		if (modelClass == null || listener == null) {
			return;
		}

		this.listener = listener;

		execute(new ModelCallback(this, modelClass, listener));
	}

	@Override
	protected Map<String, String> getParams() {
		return com.jalvatia.v4.request.RequestParams.bundleToMap(com.jalvatia.v4.request.RequestParams.buildBaseParams(context));
	}

	@Override
	protected String getMethod() {
		return "GET";
	}

}
