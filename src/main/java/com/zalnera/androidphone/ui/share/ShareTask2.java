/*
 * Sends a share in the background through ShareActivity's static shareTarget and reports the
 * outcome in the activity. onPreExecute shows the progress dialog, and doInBackground calls share
 * with the text and a second string. onPostExecute hands the code to handleResult, which
 * re-enables send, dismisses the dialog and acts on the code.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;
import com.zalnera.androidphone.R;

class ShareTask2 extends AsyncTask {

	String text;
	WeakReference<ShareActivity> activityRef;

	public ShareTask2(ShareActivity activity) {
		super();
		this.activityRef = new WeakReference<ShareActivity>(activity);
	}

	/**
	 * Expects at least two strings: params[0] is the share text, kept in text, and params[1]
	 * becomes login's second argument.
	 */
	protected Integer share(String... params) {

		Integer ret = -1;
		try {
			// For type 2 providers, a status other than 200 is returned as is and login is
			// skipped. handleResult then treats it like any other code: 3, 4, 5 and 9 get their
			// own handling, and the rest get the generic failure.
			if (ShareActivity.shareTarget.getType() == 2) {
				int status = ((OAuth20Provider) ShareActivity.shareTarget).getStatusCode();
				if (status != 200){
					return status;
				}
			}
			// A cancelled task returns 0, which handleResult reports with no toast.
			if (this.isCancelled()){
				return 0;
			}
			if (ShareActivity.shareTarget == null){
				return -1;
			}

			this.text = params[0];
			String appId = params[1];
			ret = ShareActivity.shareTarget.login(this.text, appId);
		} catch (Exception ex) {
			// Any exception becomes 0. The dialog is then dismissed, but no message is shown and
			// the activity stays open.
			ret = 0;
			AppLog.errorWithThrowable(ex.toString(), ex);
		}
		return ret;
	}

	protected void handleResult(Integer ret) {
		super.onPostExecute(ret);
		try {
			// When the activity is finishing, the button and dialog are left alone.
			if (this.activityRef.get().isFinishing()) {
				return;
			}
			this.activityRef.get().sendButton.setEnabled(true);
			this.activityRef.get().progressDialog.dismiss();
			// Code 0 from cancellation or an exception leaves the activity open with no toast.
			if (ret != 0) {
				// 3 clears all stored auth for the provider, shows the expired toast and finishes
				// the activity.
				if (ret == 3) {
                    ShareActivity.shareTarget.clearAuth();
                    Toast.makeText(activityRef.get(), R.string.share_token_expired, Toast.LENGTH_SHORT).show();
                    activityRef.get().finish();
				} else if (ret == 200) {
					com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activityRef.get(),
						"detail_share_to_success", ShareActivity.shareTarget.getContentId());

					Toast.makeText(activityRef.get(), R.string.share_succeeded, Toast.LENGTH_SHORT).show();
					com.jalvatia.v4.db.WayStatsStore.getInstance(activityRef.get()).recordShare();
					activityRef.get().setResult(Activity.RESULT_OK);
					activityRef.get().finish();
				} else if (ret == 4) {
					// Codes 4, 5 and 9 only show a toast and keep the activity open, so the user
					// can edit and send again.
					Toast.makeText(activityRef.get(), R.string.share_toast_unlogin, Toast.LENGTH_SHORT).show();

				} else if (ret == 5) {
					Toast.makeText(activityRef.get(), R.string.share_toast_same, Toast.LENGTH_SHORT).show();

				} else if (ret == 9) {
					Toast.makeText(activityRef.get(), R.string.share_toast_length, Toast.LENGTH_SHORT).show();
				}  else {
					Toast.makeText(activityRef.get(), R.string.share_failed, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The params array is cast whole, so execute must be given a String array.
		return share((String[]) params);
	}

	@Override
	protected void onPostExecute(Object ret) {
		handleResult((Integer) ret);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			this.activityRef.get().progressDialog.show();
		} catch (Exception ex) {
			AppLog.errorWithThrowable(ex.toString(), ex);
		}
	}
}
