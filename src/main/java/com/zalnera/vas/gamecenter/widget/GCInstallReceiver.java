package com.zalnera.vas.gamecenter.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Registered by the game centre screens for package added/removed broadcasts. When the package
 * of the game set with setTarget is installed, what 2 (install finished) goes to the handler.
 */
public class GCInstallReceiver extends BroadcastReceiver {

	private String gameId;
	private String packageName;
	private Handler handler;

	public void setTarget(String gameId, String packageName, Handler handler) {
		this.gameId = gameId;
		this.packageName = packageName;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler == null || packageName == null || intent.getData() == null) {
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				&& packageName.equals(intent.getData().getSchemeSpecificPart())) {
			handler.obtainMessage(2, gameId).sendToTarget();
		}
	}
}
