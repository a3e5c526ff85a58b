/*
 * Runs on the UI thread: creates a fresh progress dialog, shows it unless the activity is
 * finishing, then starts the passport login with the parsed Weibo user and that same dialog.
 */
package com.jalvatia.v4.weibo;

class ShowResultRunnable implements Runnable {
	final UserInfoCallback owner;

	final LoginCallback callback;

	ShowResultRunnable(UserInfoCallback owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.showProgress();
		try {
			if (!owner.activity.isFinishing()) {
				owner.owner.owner.progressDialog.show();
			}
		} catch (Exception e) {
			// the dialog could not be shown; the login goes on without it
		}
		PassportLoginTask task = new PassportLoginTask(owner.activity);
		task.login(owner.owner.owner.loginState.user, callback, owner.owner.owner.progressDialog);
	}
}
