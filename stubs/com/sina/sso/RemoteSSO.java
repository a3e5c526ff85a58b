// Stand-in for the Sina Weibo app's sign-on service interface (com.sina.sso.RemoteSSO, an AIDL
// interface). The Weibo app is not on this machine: a binder that is not a local RemoteSSO gets a
// proxy whose calls fail with RemoteException.
package com.sina.sso;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSSO extends IInterface {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	abstract class Stub {
		static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

		public static RemoteSSO asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof RemoteSSO) {
				return (RemoteSSO) local;
			}
			return new RemoteSSO() {
				@Override
				public String getPackageName() throws RemoteException {
					throw new RemoteException("Weibo sign-on service not available");
				}

				@Override
				public String getActivityName() throws RemoteException {
					throw new RemoteException("Weibo sign-on service not available");
				}

				@Override
				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
