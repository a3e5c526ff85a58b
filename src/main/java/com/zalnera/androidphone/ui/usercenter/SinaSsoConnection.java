/*
 * Service connection used while binding to the Weibo single sign-on service. On connect it reads
 * the remote package and activity names into the coordinator's static fields. It then calls
 * owner.bindRemoteService with the Weibo app key and an empty string array. If that call returns
 * false, or the service disconnects, the coordinator unbinds.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.sso.RemoteSSO;
import com.weibo.sdk.android.Weibo;

class SinaSsoConnection implements ServiceConnection {

	final SsoLoginCoordinator owner;

	SinaSsoConnection(SsoLoginCoordinator owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name,
			IBinder service) {
		RemoteSSO remoteSso = RemoteSSO.Stub.asInterface(service);
		try {
			SsoLoginCoordinator.packageName = remoteSso.getPackageName();
			SsoLoginCoordinator.activityName = remoteSso.getActivityName();

			if (!owner.bindRemoteService(owner.owner, Weibo.app_key,
					new String[0], owner.connection)) {
				owner.unbind();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.unbind();
	}
}
