/*
 * Handler for the update_later button of the update dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;

final class UpdateLaterListener implements android.view.View.OnClickListener {
	final Activity activity;
	final UpdateInfo item;
	final Dialog dialog;

	UpdateLaterListener(Activity activity, UpdateInfo item,
			Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	/**
	 * Acts only in MainFragmentActivity: a MODEL_MUST item exits the app, and a MODEL_SOFT item
	 * saves the UpdatePrefs flag for distVersionName. The dialog is dismissed in every case, after
	 * any exit call.
	 */
	public void onClick(View view) {
		if (activity instanceof MainFragmentActivity) {
			if (item.model == UpdateInfo.MODEL_MUST)
				AppHelper.getInstance().exitApp(activity);
			else if (item.model == UpdateInfo.MODEL_SOFT) {
				UpdatePrefs.saveFlag(activity, item.distVersionName, true);
			}
		}
		dialog.dismiss();
	}

}
