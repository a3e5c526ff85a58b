/*
 * Positive-button handler of the alert built by UpdateDialogs.showAlertDialog, which passes the
 * AppInfo to UpdateManager.b.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

final class UpdateConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final Activity activity;
	final AppInfo info;
	final UpdateInfo item;

	UpdateConfirmListener(Activity activity, AppInfo bean,
			UpdateInfo item) {
		this.activity = activity;
		info = bean;
		this.item = item;
	}

	/**
	 * For a MODEL_MUST item shown from MainFragmentActivity, shows the exit_app toast and exits
	 * right after the hand-off. Any exception, from UpdateManager.b or from the exit, is only
	 * logged, so the alert still closes.
	 */
	public void onClick(DialogInterface dialog, int which) {
		try {
			UpdateManager.b(activity, info);

			if (activity instanceof MainFragmentActivity && item.model == UpdateInfo.MODEL_MUST) {
				Toast.makeText(activity, activity.getString(R.string.exit_app),
						Toast.LENGTH_LONG).show();
				AppHelper.getInstance().exitApp(activity);
			}
		} catch (Exception e) {
			AppLog.error("" + e);
		}

	}

}
