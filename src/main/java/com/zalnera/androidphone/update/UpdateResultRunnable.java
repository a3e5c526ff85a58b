/*
 * Runs on the UI thread with the result that UpdateCallback received.
 */
package com.zalnera.androidphone.update;

import android.os.Bundle;

import com.qihoo.appstore.updatelib.AppInfo;

class UpdateResultRunnable implements Runnable {
	final UpdateCallback owner;
	final boolean success;
	final Bundle result;

	UpdateResultRunnable(UpdateCallback owner, boolean success,
			Bundle result) {
		this.owner = owner;
		this.success = success;
		this.result = result;

	}

	public void run() {
		// The custom dialog is shown only when the call succeeded, the Bundle holds an AppInfo
		// under "UpdateInfo", data.a and data.d are both true, and data.b equals the item's
		// distVersionCode. In every other case the whole item list goes to
		// UpdateManager2.showUpdateIfNeeded.
		if (success && result != null) {
			AppInfo data = (AppInfo) result.getParcelable("UpdateInfo");
			if (data != null && data.a && data.d
					&& owner.item.distVersionCode == data.b) {
				UpdateDialogs.showUpdateDialog(owner.activity,
						owner.item, data);
				return;
			}
		}
		UpdateManager2.showUpdateIfNeeded(owner.items,
				owner.activity);
	}
}
