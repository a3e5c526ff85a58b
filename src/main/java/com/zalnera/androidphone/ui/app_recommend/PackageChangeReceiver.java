/*
 * Rebuilds the must-install lists when a package is added or removed. The three shown lists are
 * cleared, then refilled from extraItems, featuredItems and pageItems after each passes through
 * AppHelper.removeInstalledPackages. Both adapters are notified on every broadcast, including ones
 * with other actions.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidphone.utils.AppHelper;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppMustRecommandActivity activity;

	PackageChangeReceiver(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			activity.gridItems.items.clear();
			activity.allApps.items.clear();
			activity.listItems.items.clear();
			activity.gridItems.items.addAll(AppHelper.removeInstalledPackages(activity, activity.extraItems).items);
			activity.allApps.items.addAll(AppHelper.removeInstalledPackages(activity, activity.featuredItems).items);
			activity.listItems.items.addAll(AppHelper.removeInstalledPackages(activity, activity.pageItems).items);

		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.listAdapter.notifyDataSetChanged();
	}
}
