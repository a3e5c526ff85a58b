/*
 * Sends one share in the background and reports it on the UI thread. doInBackground passes the
 * text in params[0] and the URL in params[1] to sendInBackground. onPostExecute hands the
 * resulting integer code to handleResult, which calls the callback and shows a toast matched to
 * the code.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.db.WayStatsStore;

public class ShareTask extends AsyncTask<String, Void, Integer> {
	public static int MODE_TEXT = 0;

	public static int MODE_IMAGE = 1;

	private ShareProvider item;

	private Activity activity;

	private int mode;

	private String content;

	private ShareCallback callback;

	public ShareTask(Activity activity, ShareProvider item, ShareCallback callback, int mode) {
		this.activity = activity;
		this.item = item;
		this.mode = mode;
		this.callback = callback;
	}

	protected Integer sendInBackground(String... params) {
		try {
			content = params[0];
			int code = 0;
			// For type-2 providers, any status other than 200 ends the task early, and that status
			// becomes the result handled below.
			if(item.getType() == 2) {
				code = ((OAuth20Provider)item).getStatusCode();
				if(code != 200) {
					return code;
				}
			}
			
			if (isCancelled()) {
				return 0;
			}

			if (item == null) {
				return -1;
			}

			String url = params[1];

			// MODE_IMAGE calls authenticate and MODE_TEXT calls login. Any other mode, a
			// cancellation or an exception yields 0, which handleResult treats as silent.
			if (mode == MODE_IMAGE) {
				return item.authenticate(content, url);
			} else if (mode == MODE_TEXT) {
				return item.login(content, url);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return 0;
	}

	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// content is null when params[0] was null or the task failed before storing it; then
		// neither the callback nor a toast runs.
		if (content == null) {
			return;
		}

		if (callback != null) {
			callback.onUploaded(result);
		}

		try {
			// Codes: 0 is silent, 3 clears the stored auth, and 200 counts a successful share. 4,
			// 5 and 9 have their own messages, and anything else gets the generic failure toast.
			// The callback has already seen the code.
			if (result == 0) {
				return;
			} else if (result == 3) {
				item.clearAuth();
				Toast.makeText(activity, R.string.share_toast_token_expired, Toast.LENGTH_SHORT).show();
			} else if (result == 200) {
				LoginUtils.recordUmengEvent(activity, "detail_share_to_success", item.getContentId());
				Toast.makeText(activity, R.string.share_toast_success, Toast.LENGTH_SHORT).show();

				WayStatsStore.getInstance(activity).recordShare();
			} else if (result == 4) {
				Toast.makeText(activity, R.string.share_failure_unlogin, Toast.LENGTH_SHORT).show();
			} else if (result == 5) {
				Toast.makeText(activity, R.string.share_failure_same, Toast.LENGTH_SHORT).show();
			} else if (result == 9) {
				Toast.makeText(activity, R.string.share_failure_length, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, R.string.share_toast_failure, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		return sendInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
