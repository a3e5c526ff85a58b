/*
 * Abstract AsyncTask that runs LoginManager.login off the main thread behind a progress dialog and
 * routes the integer result to one of five subclass callbacks. onPreExecute cancels the task when
 * no network is available. doInBackground expects the username and then the password as String
 * parameters. On result 0, handleResult saves the login through LoginUtils before calling
 * onSuccess.
 */
package com.jalvatia.v4.login2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.AlertUtils;
import com.zalnera.android.util.NetworkUtil;

import java.lang.ref.WeakReference;

public abstract class LoginTask extends AsyncTask {
	public static final String TAG = LoginTask.class.getSimpleName();

	/**
	 * The activity is held weakly so a running task does not keep it alive, which means get() may
	 * later return null.
	 */
	protected WeakReference<Activity> activityRef;
	private ProgressDialog progressDialog;
	protected LoginManager loginManager;

	public LoginTask(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		loginManager = new LoginManager(activity);
	}

	protected Integer login(String... params) {
		return loginManager.login(params[0], params[1]);
	}

	protected void handleResult(Integer status) {
		super.onPostExecute(status);
		try {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}

			// -1 means failure and 0 success, while 1 and 2 go to the pending and rejected
			// callbacks. Any other value, such as 3 from result code 13, goes to onUnexpected.
			switch (status.intValue()) {
			case -1:
				onFailure();
				break;
			case 0: {
				LoginUtils.saveLoginResult(activityRef.get(), loginManager);
				onSuccess();
				break;
			}
			case 1:
				onPending();
				break;
			case 2:
				onRejected();
				break;
			default:
				onUnexpected();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	protected abstract void onFailure();

	protected abstract void onPending();

	protected abstract void onRejected();

	protected abstract void onSuccess();

	protected abstract void onUnexpected();

	@Override
	protected Object doInBackground(Object[] params) {
		return login((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			if (!NetworkUtil.isNetworkAvailable(activityRef.get())) {
				AlertUtils.show(activityRef.get(),
						"\u767b\u5f55\u5931\u8d25",
						"\u672a\u8fde\u63a5\u7f51\u7edc");
				cancel(true);
			} else {
				progressDialog = ProgressDialog.show(activityRef.get(), "",
						"\u6b63\u5728\u767b\u5f55...");
				progressDialog.setCancelable(true);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
