package com.zalnera.androidphone.ui.cloud;

/**
 * 登录结果响应接口
 * 
 */
public interface CloudLoginListener {

	/**
	 * 登录成功后回调方法
	 */
	void onSuccess(CloudResponse res);

	/**
	 * 登录失败后调用
	 */
	void onFailure();

}
