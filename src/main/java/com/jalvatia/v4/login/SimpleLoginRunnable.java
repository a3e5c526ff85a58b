/*
 * Runs on the UI thread. It shows the owner's progress dialog, then starts a worker thread that
 * registers the ThirdPartyUser through ThirdPartyRegister.
 */
package com.jalvatia.v4.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalvatia.v4.stream.LoginResult;

class SimpleLoginRunnable implements Runnable {
	
    final LoginBase owner;
    final Activity activity;
    final ThirdPartyUser request;
    final LoginCallback callback; 
    
    SimpleLoginRunnable(LoginBase owner,
            Activity activity,
            ThirdPartyUser request,
            LoginCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.request = request;
		this.callback = callback;
	}

	public void run() {
        // showDialog puts a new dialog in owner.progressDialog and shows it; this must happen on
        // the UI thread, before the worker reads that field.
        owner.showDialog(activity);
        // The post blocks, so it runs off the UI thread; its success is handed back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                // The worker reads owner.progressDialog when it runs, so it gets the dialog that
                // showDialog just created.
                new ThirdPartyRegister(activity).register(request, new LoginCallback() {
                    public void onSuccess(final LoginResult loginResult, final ProgressDialog dialog) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                callback.onSuccess(loginResult, dialog);
                            }
                        });
                    }

                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                }, owner.progressDialog);
            }
        }.start();
    }
}
