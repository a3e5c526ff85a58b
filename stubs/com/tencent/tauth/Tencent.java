// Stand-in for the QQ open SDK's sign-in entry (com.tencent.tauth.Tencent). QQ sign-in is a
// service outside this machine: there is never a session, a sign-in ends in onError, and an API
// call reports that the QQ service cannot be reached.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.NetworkUnavailableException;

public class Tencent {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public boolean ready(Context context) {
		return false;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "QQ sign-in is not available", null));
			}
		});
		return 0;
	}

	public void logout(Context context) {
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, final IRequestListener listener, final Object state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNetworkUnavailableException(new NetworkUnavailableException("QQ service not reachable"), state);
			}
		});
	}
}
