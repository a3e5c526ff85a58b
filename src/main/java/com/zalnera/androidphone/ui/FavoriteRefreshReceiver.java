/*
 * Any broadcast it receives reloads the favourites through activity.refreshFavorites; the intent's
 * action and extras are not read.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoriteRefreshReceiver extends BroadcastReceiver {
	
	final MyFavoriteActivity activity;
	
	FavoriteRefreshReceiver(final MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshFavorites();
	}
}
