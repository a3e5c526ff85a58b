/*
 * Background login step queued by CloudAccountHelper.loginAsync: it ensures the account exists,
 * fetches the root metadata recursively, and reports success with the stored reply body or failure
 * at the first failing step.
 */
package com.zalnera.androidphone.ui.cloud;

/**
 * 登录任务
 * 
 */
class LoginTask implements Runnable {

	final CloudAccountHelper helper;
	final String username;
	final String password;

	LoginTask(CloudAccountHelper helper, String username, String password) {
		this.helper = helper;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		// 先确保帐号存在，再查询云端数据
		boolean success = helper.ensureAccount(username, password);
		if (!success) {
			helper.notifyFailure();
			return;
		}
		int errorCode = helper.queryMetadata(username, password);
		// 0代表服务器成功返回
		if (errorCode == 0) {
			helper.notifySuccess(helper.responseBody);
		} else {
			helper.notifyFailure();
		}
	}

}
