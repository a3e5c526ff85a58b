/*
 * Negative-button handler of the alert built by UpdateDialogs.showAlertDialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;

final class UpdateCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final Activity activity;
	final UpdateInfo item;

	UpdateCancelListener(Activity activity, UpdateInfo item) {
		this.activity = activity;
		this.item = item;
	}

	/**
	 * Acts only for MainFragmentActivity: a MODEL_MUST item exits the app, and a MODEL_SOFT item
	 * saves the UpdatePrefs flag for distVersionName. Any other model, or any other activity, gets
	 * nothing beyond the dismissal that AlertDialog performs itself.
	 */
	public void onClick(
			DialogInterface dialog, int which) {
		if (activity instanceof MainFragmentActivity) {
			if (item.model == UpdateInfo.MODEL_MUST) {
				AppHelper.getInstance().exitApp(activity);
			} else if (item.model == UpdateInfo.MODEL_SOFT) {
				UpdatePrefs.saveFlag(activity, item.distVersionName, true);
			}
		}
	}

}
