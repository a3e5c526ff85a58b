package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.sync.FavoritesSyncManager;

/**
 * Any broadcast refreshes the cached favorite count from FavoritesSyncManager. The intent's extras are
 * not read.
 */
class SyncCountReceiver extends BroadcastReceiver {

		final UserCenterFragment home;

		SyncCountReceiver(UserCenterFragment home) {
			super();
			this.home = home;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			home.favoriteCount = FavoritesSyncManager.getInstance(context).getPendingCount();
		}
	}
