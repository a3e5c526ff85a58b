/*
 * Click handler for the update360 button of the update dialog. The boolean returned by
 * UpdateManager.a(activity) picks the path. When it is true, the handler passes the AppInfo to
 * UpdateManager.b and exits the app for a MODEL_MUST item shown from MainFragmentActivity. When it
 * is false, it opens the alert built by UpdateDialogs.showAlertDialog. Either way it records an
 * update_button_click event labelled by which activity showed the dialog, then dismisses the
 * dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppHelper;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

final class Update360Listener implements android.view.View.OnClickListener {
	final Activity activity;
	final AppInfo info;
	final UpdateInfo item;
	final Dialog dialog;

	Update360Listener(Activity activity, AppInfo bean,
			UpdateInfo item, Dialog dialog) {
		this.activity = activity;
		info = bean;
		this.item = item;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		boolean storeInstalled = UpdateManager.a(activity);
		if (storeInstalled) {
			if (!(activity instanceof com.zalnera.androidphone.ui.MainFragmentActivity)) {
				Toast.makeText(activity, activity.getString(R.string.start_download), android.widget.Toast.LENGTH_LONG).show();
			}
			UpdateManager.b(activity, info);
			// Exit happens right after UpdateManager.b returns, and only for a MODEL_MUST item in
			// MainFragmentActivity; other screens keep running.
			if (activity instanceof MainFragmentActivity && item.model == UpdateInfo.MODEL_MUST)
				AppHelper.getInstance().exitApp(activity);
		} else {
			UpdateDialogs.showAlertDialog(activity, item, info);
		}
		if (activity instanceof MainFragmentActivity) {
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "update_button_click", "启动时360升级");
		} else {
			com.jalvatia.v4.login2.LoginUtils.recordUmengEvent(activity, "update_button_click", "P菜单360升级");
		}
		dialog.dismiss();
	}

}
