/*
 * Handler for the update_now button. It passes the activity and UpdateInfo to
 * UpdateManager2.startDownload, records an update_button_click event labelled by whether
 * MainFragmentActivity showed the dialog, and then dismisses the dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;

final class UpdateNowListener implements android.view.View.OnClickListener {
	final Activity activity;
	final UpdateInfo item;
	final Dialog dialog;

	UpdateNowListener(Activity activity, UpdateInfo item, Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	public void onClick(View view) {

		UpdateManager2.startDownload(activity, item);
		if (activity instanceof MainFragmentActivity) {
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "update_button_click", "启动时直接升级");
		} else {
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "update_button_click", "P菜单直接升级");
		}

		dialog.dismiss();
	}

}
